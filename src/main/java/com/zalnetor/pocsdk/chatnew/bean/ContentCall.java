package com.zalnetor.pocsdk.chatnew.bean;

/**
 * A call record: whether it connected, its duration text and how it closed.
 */
public class ContentCall extends ContentBase {
    public boolean connect;
    public String time;
    public int callStatus;

    public ContentCall() {
        super(11);
    }
}
