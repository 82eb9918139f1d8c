// Stand-in for javAX25's Afsk1200Demodulator (sivantoledo.ax25, never published to a registry): a
// Bell 202 AFSK demodulator (1200 baud, mark 1200 Hz, space 2200 Hz) that turns audio samples into
// AX.25 frames: optional band-pass filter, emphasis correction, mark and space tone energies over
// one bit, a transition-locked bit clock, NRZI decoding, HDLC flags and bit unstuffing, and the
// frame check sequence (CRC-16-CCITT); each frame that checks out goes to the PacketHandler.
package sivantoledo.ax25;

import java.io.ByteArrayOutputStream;

public class Afsk1200Demodulator {
    private static final double BAUD = 1200;
    private static final double MARK_HZ = 1200;
    private static final double SPACE_HZ = 2200;
    /** Shortest frame: two 7-byte addresses, control and FCS. */
    private static final int MIN_FRAME_BYTES = 17;
    private static final int MAX_FRAME_BYTES = 400;
    private static final double CLOCK_GAIN = 0.25;

    private final PacketHandler handler;
    private final double bitStep;
    private final double emphasisTap;
    private float previous1;
    private float previous2;
    private final float[] bandPass;
    private final float[] filterHistory;
    private int filterPos;
    private final double[] markCos;
    private final double[] markSin;
    private final double[] spaceCos;
    private final double[] spaceSin;
    private final float[] window;
    private int windowPos;

    private boolean symbol;
    private boolean lastBitSymbol;
    private double clock;
    private int ones;
    private final byte[] bits = new byte[MAX_FRAME_BYTES * 8 + 8];
    private int bitCount = -1; // -1: no flag seen yet

    /**
     * sampleRate: of the samples given (e.g. 11025); filterIndex: 0 for no band-pass filter, 1 for
     * a 31-tap one (500 to 2900 Hz), 2 or more for a 63-tap one (800 to 2600 Hz); emphasis: dB by
     * which the 2200 Hz tone is raised against the 1200 Hz one before detection (radio audio is
     * usually de-emphasized, which leaves 2200 Hz about 6 dB below 1200 Hz).
     */
    public Afsk1200Demodulator(int sampleRate, int filterIndex, int emphasis, PacketHandler handler) {
        this.handler = handler;
        bitStep = BAUD / sampleRate;
        // the 3-tap filter x[n-1] - a (x[n] + x[n-2]), whose gain at 2200 Hz is emphasis dB above 1200 Hz's
        double g = Math.pow(10, emphasis / 20.0);
        double cosMark = Math.cos(2 * Math.PI * MARK_HZ / sampleRate);
        double cosSpace = Math.cos(2 * Math.PI * SPACE_HZ / sampleRate);
        emphasisTap = (g - 1) / (2 * (g * cosMark - cosSpace));
        bandPass = filterIndex <= 0 ? null : filterIndex == 1 ? bandPass(sampleRate, 31, 500, 2900) : bandPass(sampleRate, 63, 800, 2600);
        filterHistory = new float[bandPass == null ? 1 : bandPass.length];
        int n = (int) Math.round(sampleRate / BAUD);
        window = new float[n];
        markCos = new double[n];
        markSin = new double[n];
        spaceCos = new double[n];
        spaceSin = new double[n];
        for (int k = 0; k < n; k++) {
            markCos[k] = Math.cos(2 * Math.PI * MARK_HZ * k / sampleRate);
            markSin[k] = Math.sin(2 * Math.PI * MARK_HZ * k / sampleRate);
            spaceCos[k] = Math.cos(2 * Math.PI * SPACE_HZ * k / sampleRate);
            spaceSin[k] = Math.sin(2 * Math.PI * SPACE_HZ * k / sampleRate);
        }
    }

    /** Windowed-sinc (Hamming) band-pass filter taps. */
    private static float[] bandPass(int sampleRate, int taps, double lowHz, double highHz) {
        float[] h = new float[taps];
        int m = taps / 2;
        for (int i = 0; i < taps; i++) {
            int k = i - m;
            double high = k == 0 ? 2 * highHz / sampleRate : Math.sin(2 * Math.PI * highHz * k / sampleRate) / (Math.PI * k);
            double low = k == 0 ? 2 * lowHz / sampleRate : Math.sin(2 * Math.PI * lowHz * k / sampleRate) / (Math.PI * k);
            h[i] = (float) ((high - low) * (0.54 - 0.46 * Math.cos(2 * Math.PI * i / (taps - 1))));
        }
        return h;
    }

    /** Demodulates samples[0..count), carrying on from the samples given before. */
    public void addSamples(float[] samples, int count) {
        for (int i = 0; i < count; i++) {
            float x = filter(samples[i]);
            addSample((float) (previous1 - emphasisTap * (x + previous2)));
            previous2 = previous1;
            previous1 = x;
        }
    }

    private float filter(float sample) {
        if (bandPass == null) {
            return sample;
        }
        filterHistory[filterPos] = sample;
        double y = 0;
        for (int k = 0, j = filterPos; k < bandPass.length; k++, j = j == 0 ? filterHistory.length - 1 : j - 1) {
            y += bandPass[k] * filterHistory[j];
        }
        filterPos = (filterPos + 1) % filterHistory.length;
        return (float) y;
    }

    private void addSample(float sample) {
        window[windowPos] = sample;
        windowPos = (windowPos + 1) % window.length;
        double mc = 0;
        double ms = 0;
        double sc = 0;
        double ss = 0;
        for (int k = 0, j = windowPos; k < window.length; k++, j = (j + 1) % window.length) {
            mc += window[j] * markCos[k];
            ms += window[j] * markSin[k];
            sc += window[j] * spaceCos[k];
            ss += window[j] * spaceSin[k];
        }
        boolean mark = mc * mc + ms * ms > sc * sc + ss * ss;
        if (mark != symbol) {
            symbol = mark;
            clock -= (clock - 0.5) * CLOCK_GAIN; // tones change between bits: pull that point to half way
        }
        clock += bitStep;
        if (clock >= 1) { // the middle of a bit
            clock -= 1;
            onBit(symbol == lastBitSymbol); // NRZI: no change is a 1, a change a 0
            lastBitSymbol = symbol;
        }
    }

    private void onBit(boolean one) {
        if (one) {
            ones++;
            if (ones >= 7) {
                bitCount = -1; // abort: wait for the next flag
                return;
            }
            addBit(1);
            return;
        }
        if (ones == 6) { // 01111110: a flag, which ends a frame and starts the next
            endFrame();
            bitCount = 0;
        } else if (ones != 5) { // after five ones a zero is stuffed: drop it
            addBit(0);
        }
        ones = 0;
    }

    private void addBit(int bit) {
        if (bitCount < 0) {
            return;
        }
        if (bitCount == bits.length) {
            bitCount = -1; // too long for a frame
            return;
        }
        bits[bitCount++] = (byte) bit;
    }

    private void endFrame() {
        int length = bitCount - 7; // the flag's first seven bits went in as data
        if (bitCount < 0 || length % 8 != 0 || length / 8 < MIN_FRAME_BYTES) {
            return;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (int i = 0; i < length; i += 8) {
            int b = 0;
            for (int k = 0; k < 8; k++) {
                b |= bits[i + k] << k; // least significant bit first
            }
            frame.write(b);
        }
        byte[] bytes = frame.toByteArray();
        int n = bytes.length - 2;
        int fcs = (bytes[n] & 0xff) | (bytes[n + 1] & 0xff) << 8;
        if (fcs == crc(bytes, n)) {
            byte[] packet = new byte[n];
            System.arraycopy(bytes, 0, packet, 0, n);
            handler.handlePacket(packet);
        }
    }

    /** The AX.25 frame check sequence: CRC-16-CCITT, reflected, preset and inverted. */
    private static int crc(byte[] data, int length) {
        int crc = 0xffff;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        return ~crc & 0xffff;
    }
}
