package com.zalnetor.pocsdk.global;

public class GlobalDefine {
}
