/*
 * Queues record file paths and plays them back to back, one MediaPlayer at a time. addPath starts
 * playback only when nothing is playing, and onCompletion releases the finished player and starts
 * the next one, so the queue drains by itself. Both methods are synchronized on the single
 * instance, which guards the queue and the current player.
 */
package com.zalnetor.pocsdk.controller.mediarecorder;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Plays the group records received, one after another in the order they came.
 */
public class MyGetPlayer implements MediaPlayer.OnCompletionListener {
    private static MyGetPlayer instance;
    private final LinkedList<String> mPaths = new LinkedList<>();
    private MediaPlayer mPlayer;

    public static synchronized MyGetPlayer getInstance() {
        if (instance == null) {
            instance = new MyGetPlayer();
        }
        return instance;
    }

    public synchronized void addPath(String path) {
        mPaths.add(path);
        if (mPlayer == null) {
            playNext();
        }
    }

    private void playNext() {
        // A path that fails to open or prepare is dropped and the next one is tried; if none is
        // left, mPlayer stays null so the next addPath restarts playback.
        while (!mPaths.isEmpty()) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(mPaths.poll());
                player.setOnCompletionListener(this);
                player.prepare();
                player.start();
                mPlayer = player;
                return;
            } catch (IOException | RuntimeException e) {
                player.release();
            }
        }
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        mp.release();
        mPlayer = null;
        playNext();
    }
}
