package com.zalnetor.pocsdk.utils;

public class Compatibility {
}
