package com.zalnetor.mine.module.aprs;

import com.easysocket.interfaces.config.IReaderProtocol;

/**
 * APRS-IS sends lines ended by CR LF: a message is every whole line read so far.
 */
public class MessageProtocol implements IReaderProtocol {
    @Override
    public int getMessageLength(byte[] data, int count) {
        for (int i = count - 1; i >= 0; i--) {
            if (data[i] == '\n') {
                return i + 1;
            }
        }
        return 0;
    }
}
