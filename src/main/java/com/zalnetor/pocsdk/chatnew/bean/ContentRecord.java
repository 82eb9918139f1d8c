package com.zalnetor.pocsdk.chatnew.bean;

/**
 * A group talk recorded while offline and uploaded: its length (ms) and the uploaded file's url.
 */
public class ContentRecord extends ContentBase {
    public long times;
    public String url;

    public ContentRecord() {
        super(5);
    }

    @Override
    public String toString() {
        return "ContentRecord{msgTime=" + msgTime + ", times=" + times + ", url=" + url + "}";
    }
}
