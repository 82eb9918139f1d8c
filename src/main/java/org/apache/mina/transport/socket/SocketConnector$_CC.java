/*
 * Static helpers that hand a SocketConnector's default remote address and session config lookups
 * straight to the connector's own getters, returning whatever it returns.
 */
package org.apache.mina.transport.socket;

import java.net.SocketAddress;

import org.apache.mina.core.session.IoSessionConfig;

public final class SocketConnector$_CC {

    public static SocketAddress $default$getDefaultRemoteAddress(SocketConnector connector) {
        return connector.getDefaultRemoteAddress();
    }

    public static IoSessionConfig $default$getSessionConfig(SocketConnector connector) {
        return connector.getSessionConfig();
    }
}
