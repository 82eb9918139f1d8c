/*
 * Implements IPlayerHandler with a MediaPlayer on a chosen audio stream: startPlaying builds,
 * prepares and starts a new player for the stored path, and stopPlaying releases it.
 */
package com.zalnetor.pocsdk.controller.service;

import android.media.MediaPlayer;

import com.zalnetor.pocsdk.controller.conference.Conversation;

import java.io.IOException;

/**
 * Plays a wave file on an audio stream during a call.
 */
public class SimpleWavPlayerHandler implements IPlayerHandler {
    private final String mPath;
    private final int mStreamType;
    private MediaPlayer mPlayer;

    public SimpleWavPlayerHandler(Conversation call, String path, int streamType) {
        mPath = path;
        mStreamType = streamType;
    }

    @Override
    public void startPlaying() throws IOException {
        // An exception from setDataSource or prepare propagates with the new player already in
        // mPlayer, so stopPlaying can still release it.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(mStreamType);
        mPlayer.setDataSource(mPath);
        mPlayer.prepare();
        mPlayer.start();
    }

    @Override
    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
