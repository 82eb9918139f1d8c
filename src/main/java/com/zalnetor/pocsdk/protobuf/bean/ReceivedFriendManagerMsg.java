package com.zalnetor.pocsdk.protobuf.bean;

/** A received reply or push of the friend operations, with the id of the request it answers. */
public class ReceivedFriendManagerMsg {
    public final int msgId;
    public final Object obj;

    public ReceivedFriendManagerMsg(int msgId, Object obj) {
        this.msgId = msgId;
        this.obj = obj;
    }
}
