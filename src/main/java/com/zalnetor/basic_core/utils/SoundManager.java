package com.zalnetor.basic_core.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.zalnetor.basic_core.R;

/**
 * The push-to-talk tones: startID when talking starts, stopID when it stops.
 */
public class SoundManager {
    private static SoundManager instance;

    public final int startID;
    public final int stopID;
    private final SoundPool soundPool;
    /** The stream last played of each sound. */
    private final SparseIntArray streams = new SparseIntArray();

    private SoundManager() {
        soundPool = new SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                .build();
        startID = soundPool.load(Utils.getContext(), R.raw.basic_core_ptt_start, 1);
        stopID = soundPool.load(Utils.getContext(), R.raw.basic_core_ptt_stop, 1);
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Plays the sound soundId, repeated loop more times (-1: until stopped).
     */
    public void palyAac(int soundId, int loop) {
        streams.put(soundId, soundPool.play(soundId, 1f, 1f, 1, loop, 1f));
    }

    public void stop(int soundId) {
        soundPool.stop(streams.get(soundId));
    }
}
