package com.zalnetor.pocsdk.global;

public class InitialWatcher {
}
