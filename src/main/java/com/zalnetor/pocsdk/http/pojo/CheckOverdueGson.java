package com.zalnetor.pocsdk.http.pojo;

public class CheckOverdueGson {
}
