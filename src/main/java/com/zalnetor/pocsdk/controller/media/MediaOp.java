package com.zalnetor.pocsdk.controller.media;

import com.zenbeza.controller.media.MediaOpJNI;
import com.zenbeza.tracer.Tracer;

/**
 * Media operations outside a session: local playback of recorded talk files, the background
 * media player pause and resume, and address formatting.
 */
public class MediaOp {
    private static final String THIS_FILE = "MediaOp";

    private static final Object mLock = new Object();
    /** player id of the local file playing, 0 if none */
    private static int mPlayerId = 0;
    private static int mPlayingSsrc = 0;
    /** ssrc of the last record that was played locally, -1 if none */
    private static int mLastPlayLocalSsrc = -1;

    static {
        JNIMediaManager.initial();
    }

    /**
     * Addresses travel as an int with the first octet in the lowest byte: 127.0.0.1 is
     * 0x0100007F.
     */
    public static String longToIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + (ip >>> 24);
    }

    /**
     * Plays a recorded file, stopping the one playing. Returns 0 when playback started.
     */
    public static int playMediaFile(String path, int ssrc) {
        synchronized (mLock) {
            stopPlayMediaFile();
            int playerId = MediaOpJNI.playLocalFile(path, 0);
            Tracer.i(THIS_FILE, "playMediaFile - path:" + path + ", ssrc:" + ssrc + ", player:" + playerId);
            if (playerId <= 0) {
                return -1;
            }
            mPlayerId = playerId;
            mPlayingSsrc = ssrc;
            mLastPlayLocalSsrc = ssrc;
            return 0;
        }
    }

    public static int stopPlayMediaFile() {
        return stopPlayMediaFile(0);
    }

    /**
     * Stops the local playback of the record ssrc; 0 stops whatever is playing.
     */
    public static int stopPlayMediaFile(int ssrc) {
        synchronized (mLock) {
            if (0 == mPlayerId || (0 != ssrc && ssrc != mPlayingSsrc)) {
                return -1;
            }
            int result = MediaOpJNI.stopPlayLocalFile(mPlayerId);
            Tracer.i(THIS_FILE, "stopPlayMediaFile - ssrc:" + mPlayingSsrc + ", ret:" + result);
            mPlayerId = 0;
            mPlayingSsrc = 0;
            return result;
        }
    }

    public static int getLastPlayLocalSsrc() {
        return mLastPlayLocalSsrc;
    }

    public static boolean pauseMediaPlay(boolean forceRelease, boolean release2ndPlayer) {
        return MediaOpJNI.pauseMediaplay(forceRelease, release2ndPlayer);
    }

    public static boolean resumeMediaPlay() {
        return MediaOpJNI.resumeMediaplay();
    }
}
