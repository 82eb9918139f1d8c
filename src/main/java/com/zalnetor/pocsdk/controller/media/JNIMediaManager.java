package com.zalnetor.pocsdk.controller.media;

public class JNIMediaManager {
}
