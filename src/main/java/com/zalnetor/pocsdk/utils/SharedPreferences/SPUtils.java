package com.zalnetor.pocsdk.utils.SharedPreferences;

public class SPUtils {
}
