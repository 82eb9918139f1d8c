// Stand-in for EasySocket's SocketAddress (com.easysocket, not served by any registry).
package com.easysocket.entity;

public class SocketAddress {
    private final String ip;
    private final int port;

    public SocketAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SocketAddress && ((SocketAddress) o).ip.equals(ip) && ((SocketAddress) o).port == port;
    }

    @Override
    public int hashCode() {
        return ip.hashCode() * 31 + port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
