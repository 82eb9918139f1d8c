package com.zalnetor.pocsdk.controller.media;

import android.content.Context;

import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zenbeza.controller.media.MediaOpJNI;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One media session of the native engine towards a media server address (a call or a group),
 * with at most one speaker and one listener on it. The open sessions are kept so that the
 * engine's state can be asked (getTalkStatus) and everything closed at once (release).
 */
public class MediaSession {
    private static final String THIS_FILE = "MediaSession";

    public static final int TYPE_CONVERSATION = 0;
    public static final int TYPE_CONFERENCE = 1;

    private static final int AUDIO_PTIME = 20;
    private static final int AUDIO_PLEVEL = 0;
    private static final int NO_STREAM_FD = -1;

    private static final List<MediaSession> gSessions = new ArrayList<>();

    static {
        JNIMediaManager.initial();
    }

    private final long sessionId;
    private final int ip;
    private final int port;
    private int speakId = 0;
    private int listenId = 0;

    private MediaSession(long sessionId, int ip, int port) {
        this.sessionId = sessionId;
        this.ip = ip;
        this.port = port;
    }

    /**
     * Starts the engine for a new login; sessions left from an earlier one are closed.
     */
    public static void initial() {
        release();
    }

    public static void release() {
        List<MediaSession> sessions;
        synchronized (gSessions) {
            sessions = new ArrayList<>(gSessions);
        }
        for (MediaSession session : sessions) {
            session.close();
        }
    }

    /**
     * Raises a session to the media server ip:port; null when the engine refuses. A group's talk
     * is recorded by the engine into getMediaPath.
     */
    public static MediaSession open(int type, long id, int ip, int port) {
        String address = MediaOp.longToIP(ip) + ":" + port;
        long sessionId = MediaOpJNI.raiseSession1(android.os.Process.myPid(), type, (short) 0, address, false);
        Tracer.i(THIS_FILE, "open - type:" + type + ", id:" + id + ", addr:" + address + ", session:" + sessionId);
        if (sessionId <= 0) {
            return null;
        }
        if (TYPE_CONFERENCE == type) {
            MediaOpJNI.enableRecordFile(sessionId, true);
        }
        MediaSession session = new MediaSession(sessionId, ip, port);
        synchronized (gSessions) {
            gSessions.add(session);
        }
        return session;
    }

    public boolean isAddress(int ip, int port) {
        return this.ip == ip && this.port == port;
    }

    public synchronized boolean startSpeak() {
        if (0 == speakId) {
            int speak = MediaOpJNI.createSpeak(sessionId, MediaOpJNI.getDefaultAudioCodec(), AUDIO_PTIME, AUDIO_PLEVEL, NO_STREAM_FD);
            if (speak <= 0) {
                return false;
            }
            speakId = speak;
        }
        return 0 == MediaOpJNI.startSpeak(sessionId, speakId);
    }

    public synchronized void stopSpeak() {
        if (0 != speakId) {
            MediaOpJNI.stopSpeak(sessionId, speakId);
            MediaOpJNI.releaseSpeak(sessionId, speakId, 0);
            speakId = 0;
        }
    }

    public synchronized boolean startListen() {
        if (0 == listenId) {
            int listen = MediaOpJNI.createListen(sessionId, NO_STREAM_FD);
            if (listen <= 0) {
                return false;
            }
            listenId = listen;
        }
        return 0 == MediaOpJNI.startListen(sessionId, listenId);
    }

    public synchronized void stopListen() {
        if (0 != listenId) {
            MediaOpJNI.stopListen(sessionId, listenId);
            MediaOpJNI.releaseListen(sessionId, listenId, 0);
            listenId = 0;
        }
    }

    public void close() {
        synchronized (gSessions) {
            if (!gSessions.remove(this)) {
                return;
            }
        }
        stopSpeak();
        stopListen();
        int result = MediaOpJNI.releaseSession((int) sessionId);
        Tracer.i(THIS_FILE, "close - session:" + sessionId + ", ret:" + result);
    }

    /**
     * True while any session speaks or listens, that is while the audio is in use.
     */
    public static boolean getTalkStatus() {
        synchronized (gSessions) {
            for (MediaSession session : gSessions) {
                if (0 != session.speakId || 0 != session.listenId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The folder where the engine keeps the recorded talk of a call (type 0) or group (type 1) of
     * the account uin, one "<ssrc>.sil" file per talk.
     */
    public static String getMediaPath(Context context, int type, int uin, long id) {
        File dir = new File(context.getFilesDir(), "media/" + uin + "/" + type + "_" + id);
        if (!dir.exists() && !dir.mkdirs()) {
            Tracer.w(THIS_FILE, "getMediaPath - cannot create " + dir);
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * Plays the recorded talk ssrc of a group; 0 when playback started.
     */
    public static int playConferenceRecord(Context context, long gid, int ssrc) {
        File record = new File(getMediaPath(context, TYPE_CONFERENCE, SipLoginAccountInfo.getUinNum(), gid), ssrc + ".sil");
        if (!record.exists()) {
            Tracer.w(THIS_FILE, "playConferenceRecord - no record " + record);
            return -1;
        }
        return MediaOp.playMediaFile(record.getAbsolutePath(), ssrc);
    }
}
