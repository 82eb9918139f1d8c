package com.zenbeza.adapter;

/** Posted on EventBus when the connection type changes: -1 none, 1 wifi, 2 mobile, 3 other. */
public class NetworkEvent {
    public final int type;

    public NetworkEvent(int type) {
        this.type = type;
    }
}
