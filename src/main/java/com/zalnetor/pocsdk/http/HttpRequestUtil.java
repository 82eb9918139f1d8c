package com.zalnetor.pocsdk.http;

public class HttpRequestUtil {
}
