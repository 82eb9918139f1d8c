package com.zalnetor.pocsdk.http;

public interface HttpCallBack {
}
