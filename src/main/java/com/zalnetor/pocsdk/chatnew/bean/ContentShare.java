package com.zalnetor.pocsdk.chatnew.bean;

/**
 * A shared radio plan (pid) or model channel set (mid) with its names and the poster's text.
 */
public class ContentShare extends ContentBase {
    public int pid;
    public int mid;
    public String fxName;
    public String brand;
    public String walkieName;
    public String modelName;
    public String contentText;
    public boolean isSave;

    public ContentShare() {
        super(9);
    }
}
