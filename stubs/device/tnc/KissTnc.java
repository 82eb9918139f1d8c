// Stand-in for a Bluetooth TNC (a device, not rebuilt): the far end of the serial-port link that
// speaks KISS. It takes the KISS data frames its host sends, the AX.25 frames it would put on the
// air, and hands the host the frames it hears, as KISS data frames. There is no radio.
package device.tnc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class KissTnc {
    private static final int FEND = 0xC0, FESC = 0xDB, TFEND = 0xDC, TFESC = 0xDD;
    private final OutputStream toHost;
    private final BlockingQueue<byte[]> transmitted = new LinkedBlockingQueue<>();

    public KissTnc(InputStream fromHost, OutputStream toHost) {
        this.toHost = toHost;
        Thread reader = new Thread(() -> read(fromHost), "KissTnc");
        reader.setDaemon(true);
        reader.start();
    }

    /** The next frame that the host gave to send, or null after the timeout. */
    public byte[] nextTransmitted(long timeoutMillis) throws InterruptedException {
        return transmitted.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** A frame heard on the air: goes to the host as a KISS data frame of port 0. */
    public synchronized void hear(byte[] frame) throws IOException {
        ByteArrayOutputStream kiss = new ByteArrayOutputStream();
        kiss.write(FEND);
        kiss.write(0);
        for (byte b : frame) {
            int c = b & 0xff;
            if (c == FEND || c == FESC) {
                kiss.write(FESC);
                kiss.write(c == FEND ? TFEND : TFESC);
            } else {
                kiss.write(c);
            }
        }
        kiss.write(FEND);
        toHost.write(kiss.toByteArray());
        toHost.flush();
    }

    private void read(InputStream in) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        boolean escape = false;
        try {
            for (int c; (c = in.read()) >= 0; ) {
                if (c == FEND) {
                    byte[] kiss = frame.toByteArray();
                    frame.reset();
                    if (kiss.length > 1 && (kiss[0] & 0x0f) == 0) {   // data frames only
                        byte[] ax25 = new byte[kiss.length - 1];
                        System.arraycopy(kiss, 1, ax25, 0, ax25.length);
                        transmitted.add(ax25);
                    }
                } else if (c == FESC) {
                    escape = true;
                } else {
                    frame.write(escape && c == TFEND ? FEND : escape && c == TFESC ? FESC : c);
                    escape = false;
                }
            }
        } catch (IOException e) {
            // the host closed the link
        }
    }
}
