package com.zalnetor.pocsdk.protobuf.pushclient;

import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;

/** Receives the messages of the types it registered with NewMessageReceiver.addHandler. */
public interface MHandler {
    /** @return 0 when the message is consumed (no handler after this one gets it) */
    int handleMessage(MEndPoint endPoint, Object message);
}
