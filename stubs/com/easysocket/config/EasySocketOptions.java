// Stand-in for EasySocket's EasySocketOptions (com.easysocket, not served by any registry): where
// to connect and how to split what is read.
package com.easysocket.config;

import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.config.IReaderProtocol;

public class EasySocketOptions {
    private final SocketAddress socketAddress;
    private final IReaderProtocol readerProtocol;

    private EasySocketOptions(Builder builder) {
        socketAddress = builder.socketAddress;
        readerProtocol = builder.readerProtocol;
    }

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    /** null: each read is handed on as it comes. */
    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public static class Builder {
        private SocketAddress socketAddress;
        private IReaderProtocol readerProtocol;

        public Builder setSocketAddress(SocketAddress socketAddress) {
            this.socketAddress = socketAddress;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            this.readerProtocol = readerProtocol;
            return this;
        }

        public EasySocketOptions build() {
            return new EasySocketOptions(this);
        }
    }
}
