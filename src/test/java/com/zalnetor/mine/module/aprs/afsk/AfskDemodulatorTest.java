package com.zalnetor.mine.module.aprs.afsk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioManager;
import com.zalnetor.pocsdk.global.SdkAppRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** The app's AFSK encoder makes the audio of a frame; the microphone decoder gets the packet back. */
@RunWith(RobolectricTestRunner.class)
public class AfskDemodulatorTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setOut(out);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void decodesTheEncodersAudio() throws Exception {
        // The frame of AprsActivity's AFSK trial, at the microphone's 11025 Hz.
        String bits = new APRSFrame("A160", "APRS", "WIDE", "!2311.33N/11313.79E!https://aprsdroid.org/", 30).getMessage();
        short[] frame = new Afsk(AudioManager.STREAM_MUSIC, 11025).modulate(bits);
        short[] audio = new short[frame.length + 11025]; // then a second of silence
        System.arraycopy(frame, 0, audio, 0, frame.length);
        int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                int n = Math.min(size, audio.length - read[0]);
                System.arraycopy(audio, read[0], buffer, offset, n);
                read[0] += n;
                return n; // 0 once it is over: the decoder stops after 10 of those
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));

        AfskDemodulator demodulator = new AfskDemodulator();
        demodulator.start();
        long until = System.currentTimeMillis() + 10000;
        String decoded = "";
        while (!decoded.contains("https://aprsdroid.org/") && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            decoded = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        }
        demodulator.stop();
        assertTrue(decoded, decoded.contains("A160>APRS,WIDE:!2311.33N/11313.79E!https://aprsdroid.org/"));
    }
}
