package com.zalnetor.pocsdk.http.file;

public class PicUploadTask {
}
