package com.zalnetor.pocsdk.protobuf.bean;

/** A received reply or push of the one-to-one calls, with the id of the request it answers. */
public class ReceivedMessageBean {
    public final int msgId;
    public final Object obj;

    public ReceivedMessageBean(int msgId, Object obj) {
        this.msgId = msgId;
        this.obj = obj;
    }
}
