package com.zalnetor.pocsdk.utils;

public class ToastUtil {
}
