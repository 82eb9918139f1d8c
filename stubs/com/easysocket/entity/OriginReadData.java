// Stand-in for EasySocket's OriginReadData (com.easysocket, not served by any registry): one
// message read from the socket, as framed by the reader protocol.
package com.easysocket.entity;

import java.nio.charset.StandardCharsets;

public class OriginReadData {
    private final byte[] body;

    public OriginReadData(byte[] body) {
        this.body = body;
    }

    public byte[] getBodyData() {
        return body;
    }

    /** The body as UTF-8 text. */
    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
