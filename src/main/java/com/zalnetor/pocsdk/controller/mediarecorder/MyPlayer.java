/*
 * Plays one file through a single MediaPlayer held by the shared instance. start first calls stop
 * to release whatever is playing, then opens, prepares and starts the new file, and keeps it only
 * once it has started. The completion listener calls stop, so a file that finishes frees its own
 * player.
 */
package com.zalnetor.pocsdk.controller.mediarecorder;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one record file at a time (a new start stops the one playing).
 */
public class MyPlayer {
    private static MyPlayer instance;
    private MediaPlayer mPlayer;

    public static synchronized MyPlayer getInstance() {
        if (instance == null) {
            instance = new MyPlayer();
        }
        return instance;
    }

    public synchronized void start(String path) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            player.release();
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
