package com.zalnetor.pocsdk.database.op;

public class GroupDBOperate {
}
