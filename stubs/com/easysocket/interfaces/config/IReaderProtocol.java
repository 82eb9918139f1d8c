// Stand-in for EasySocket's IReaderProtocol (com.easysocket, not served by any registry): how the
// bytes read from the socket split into messages.
package com.easysocket.interfaces.config;

public interface IReaderProtocol {
    /**
     * How many bytes at the start of the data read so far (data[0..count)) make whole messages,
     * handed on together; 0 to wait for more data.
     */
    int getMessageLength(byte[] data, int count);
}
