package com.zalnetor.mine.module.aprs.afsk;

import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Bell 202 AFSK at 1200 baud: plays a bit stream (see APRSFrame.getMessage) as tones, 1200 Hz for
 * mark and 2200 Hz for space, NRZI coded (a 0 changes the tone, a 1 keeps it), with no break in
 * the wave's phase.
 */
public class Afsk {
    private static final int BAUD = 1200, MARK = 1200, SPACE = 2200;
    private final int streamType;
    private final int sampleRate;
    private float volume = 1f;

    /**
     * streamType: the AudioManager stream to play on; sampleRate in Hz.
     */
    public Afsk(int streamType, int sampleRate) {
        this.streamType = streamType;
        this.sampleRate = sampleRate;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * 16-bit samples of the bits.
     */
    public short[] modulate(String bits) {
        int count = (int) ((long) bits.length() * sampleRate / BAUD);
        short[] samples = new short[count];
        boolean mark = true;
        double phase = 0;
        int bit = -1;
        for (int i = 0; i < count; i++) {
            int now = (int) ((long) i * BAUD / sampleRate);
            if (now != bit) {
                bit = now;
                if (bits.charAt(bit) == '0') {
                    mark = !mark;
                }
            }
            phase += 2 * Math.PI * (mark ? MARK : SPACE) / sampleRate;
            samples[i] = (short) (Math.sin(phase) * 0.8 * Short.MAX_VALUE);
        }
        return samples;
    }

    /**
     * Plays the bits once and releases the player when they are done.
     */
    public void sendMessage(String bits) {
        short[] samples = modulate(bits);
        AudioTrack track = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples.length * 2, AudioTrack.MODE_STATIC);
        track.write(samples, 0, samples.length);
        track.setStereoVolume(volume, volume);
        track.setNotificationMarkerPosition(samples.length);
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                audioTrack.release();
            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
            }
        });
        track.play();
    }
}
