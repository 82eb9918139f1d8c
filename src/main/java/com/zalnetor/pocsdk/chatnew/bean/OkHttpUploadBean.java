package com.zalnetor.pocsdk.chatnew.bean;

/**
 * Answer of the file upload: code "1" with the stored file's url in data, else an error message code.
 */
public class OkHttpUploadBean {
    public String code;
    public String data;
    public int message;
}
