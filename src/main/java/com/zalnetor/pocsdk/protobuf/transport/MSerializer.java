package com.zalnetor.pocsdk.protobuf.transport;

import java.io.Serializable;

/** Turns a message object into the form a transport sends. */
public interface MSerializer {
    Object getTransmittable(Serializable obj);

    String getName();
}
