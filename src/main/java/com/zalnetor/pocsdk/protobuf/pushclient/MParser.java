package com.zalnetor.pocsdk.protobuf.pushclient;

import android.content.Context;

import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;

import java.util.List;

/** Turns a received message into the objects the handlers subscribe to. */
public interface MParser {
    /** @return the objects for the handlers, or null when this parser does not know the message */
    List<Object> parseBinary(Context context, int msgId, Object message, MEndPoint endPoint);
}
