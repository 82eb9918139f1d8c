package com.zalnetor.pocsdk.controller.mediarecorder;

public class RecordBean {
}
