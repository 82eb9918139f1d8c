package com.zalnetor.pocsdk.protobuf.transport;

public class MMessageUtil {
    /** The transport the SDK sends on (UdpProtoBufTransPoint). */
    public static String getTransType() {
        return "udp";
    }
}
