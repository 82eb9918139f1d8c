package com.zalnetor.pocsdk.bean;

import com.zalnetor.pocsdk.protobuf.transport.MMessage;

/**
 * A request that the transport could not deliver or that got no answer in time.
 */
public class RequestAckMessage {
    public int error;
    public String msgId;
    public MMessage mmsg;
}
