package com.zalnetor.mine.module.aprs.afsk;

import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.Digipeater;
import com.zalnetor.mine.module.aprs.utils.InformationField;

import java.nio.charset.StandardCharsets;

/**
 * An APRS packet as the HDLC bit stream that goes over the air: opening flags, the AX.25 UI frame
 * and its checksum, least significant bit first with a 0 stuffed after five 1s, and a closing
 * flag.
 */
public class APRSFrame {
    private static final String FLAG = "01111110";
    private final byte[] frame;
    private final int flags;

    /**
     * digipeaters: comma-separated, e.g. "WIDE1-1,WIDE2-1"; flags: the number of flags sent first,
     * which lets the receiver settle (30 flags are 200 ms at 1200 baud).
     */
    public APRSFrame(String source, String destination, String digipeaters, String information, int flags) {
        this.frame = new APRSPacket(source, destination, Digipeater.parseList(digipeaters, true),
                new InformationField(information.getBytes(StandardCharsets.UTF_8))).toAX25Frame();
        this.flags = flags;
    }

    /**
     * The bits as the characters '0' and '1', in the order they are sent.
     */
    public String getMessage() {
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < flags; i++) {
            bits.append(FLAG);
        }
        int fcs = checksum(frame);
        byte[] withFcs = new byte[frame.length + 2];
        System.arraycopy(frame, 0, withFcs, 0, frame.length);
        withFcs[frame.length] = (byte) fcs;
        withFcs[frame.length + 1] = (byte) (fcs >> 8);
        int ones = 0;
        for (byte b : withFcs) {
            for (int bit = 0; bit < 8; bit++) {
                if ((b >> bit & 1) == 1) {
                    bits.append('1');
                    if (++ones == 5) {
                        bits.append('0');
                        ones = 0;
                    }
                } else {
                    bits.append('0');
                    ones = 0;
                }
            }
        }
        return bits.append(FLAG).toString();
    }

    /**
     * The AX.25 frame check sequence: CRC-16-CCITT, bit-reversed, starting at 0xFFFF, inverted.
     */
    static int checksum(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        return ~crc & 0xFFFF;
    }
}
