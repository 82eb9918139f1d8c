package com.zalnetor.pocsdk.chatnew.bean;

/**
 * The JSON content of a chat message. msgType: 1 text, 2 text to confirm, 3 image, 4 video,
 * 5 group record, 6 SOS, 9 shared radio plan, 10 voice, 11 call.
 */
public class ContentBase {
    public int msgType;
    public long msgTime;

    public ContentBase() {
    }

    protected ContentBase(int msgType) {
        this.msgType = msgType;
        this.msgTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{msgType=" + msgType + ", msgTime=" + msgTime + "}";
    }
}
