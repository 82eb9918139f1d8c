// Stand-in for EasySocket's ISocketActionListener (com.easysocket, not served by any registry):
// called on the main thread.
package com.easysocket.interfaces.conn;

import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public interface ISocketActionListener {
    void onSocketConnSuccess(SocketAddress socketAddress);

    void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect);

    void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect);

    /** Each message as UTF-8 text; the two other forms follow for the same message. */
    void onSocketResponse(SocketAddress socketAddress, String readData);

    void onSocketResponse(SocketAddress socketAddress, byte[] readData);

    void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData);
}
