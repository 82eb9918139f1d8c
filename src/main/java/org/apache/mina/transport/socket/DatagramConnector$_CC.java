/*
 * Forwards a DatagramConnector's default remote address lookup to that connector's own getter; a
 * null connector throws NullPointerException.
 */
package org.apache.mina.transport.socket;

import java.net.SocketAddress;

public final class DatagramConnector$_CC {

    public static SocketAddress $default$getDefaultRemoteAddress(DatagramConnector connector) {
        return connector.getDefaultRemoteAddress();
    }

}
