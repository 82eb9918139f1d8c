package com.zalnetor.pocsdk.protobuf.transport.endpoint;

import java.io.Serializable;

/** Where a message came from: the transport type ("udp") and the remote target, if known. */
public class MEndPoint implements Serializable {
    private final String type;
    private final String target;

    public MEndPoint(String type, String target) {
        this.type = type;
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
