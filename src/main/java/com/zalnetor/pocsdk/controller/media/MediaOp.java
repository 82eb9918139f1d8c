package com.zalnetor.pocsdk.controller.media;

public class MediaOp {
}
