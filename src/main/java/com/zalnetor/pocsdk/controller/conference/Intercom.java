package com.zalnetor.pocsdk.controller.conference;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Push-to-talk over one media session: the floor (talk status), the stream being heard, the
 * pending talk requests and the speak and listen timers. A call (Conversation) and a group
 * (Conference) build on it. Whenever playback of a heard stream starts or stops, the object posts
 * itself on EventBus.
 */
public class Intercom implements Serializable {
    private static final long serialVersionUID = 3544182046921507391L;
    private static final String THIS_FILE = "Intercom";

    /**
     * IDLE, REQUESTING (floor asked for), TALKING, STOPPING (release sent, waiting for its end).
     */
    public enum EN_STATUS_TALK {
        IDLE,
        REQUESTING,
        TALKING,
        STOPPING
    }

    /** least time in ms between two talks */
    private static final int TALK_INTERNAL = 1000;

    private static int gTalkSeq = 0;

    private final int type;
    private final long id;
    private transient MediaSession mediaSession = null;

    private EN_STATUS_TALK talkStatus = EN_STATUS_TALK.IDLE;
    private int talkingSsrc = 0;
    private boolean needPause = false;

    private boolean onListen = false;
    private int listeningUin = 0;
    private int listeningSsrc = 0;
    private boolean playing = false;
    private int playingSsrc = 0;

    /** request ids of the last start and stop talk still waiting for an answer, 0 if none */
    private int startReqId = 0;
    private int stopReqId = 0;

    public transient Message timeOutMsgSpeak = null;
    public transient Message timeOutMsgListen = null;

    /**
     * @param type MediaSession.TYPE_CONVERSATION or TYPE_CONFERENCE
     * @param id   the peer's uin or the group id
     */
    public Intercom(int type, long id) {
        this.type = type;
        this.id = id;
    }

    /**
     * An ssrc for a talk of this peer or group: the id's low 15 bits, then a talk counter.
     */
    public static synchronized int genTalkSsrc(long id) {
        gTalkSeq = (gTalkSeq % 0xFFFF) + 1;
        return (int) (id & 0x7FFF) << 16 | gTalkSeq;
    }

    /**
     * Raises the media session to the media server ip:port; one already up to the same address
     * is kept.
     */
    public synchronized boolean startMeidaSession(Context context, long id, int ip, int port) {
        if (null != mediaSession) {
            if (mediaSession.isAddress(ip, port)) {
                return true;
            }
            stopMeidaSession();
        }
        mediaSession = MediaSession.open(type, id, ip, port);
        Tracer.i(THIS_FILE, "startMeidaSession - id:" + id + ", ok:" + (null != mediaSession));
        return null != mediaSession;
    }

    /**
     * Ends talking and listening and closes the media session.
     */
    public void stopMeidaSession() {
        reset();
        synchronized (this) {
            if (null != mediaSession) {
                mediaSession.close();
                mediaSession = null;
            }
        }
    }

    public void release() {
        stopMeidaSession();
        cacheClearAll();
    }

    /**
     * Back to idle: the talk and the heard stream end, their timers no longer count.
     */
    public void reset() {
        boolean wasPlaying;
        synchronized (this) {
            if (null != mediaSession) {
                mediaSession.stopSpeak();
                mediaSession.stopListen();
            }
            talkStatus = EN_STATUS_TALK.IDLE;
            onListen = false;
            wasPlaying = playing;
            playing = false;
            timeOutMsgSpeak = null;
            timeOutMsgListen = null;
        }
        if (wasPlaying) {
            EventBus.getDefault().post(this);
        }
    }

    public void allReset() {
        reset();
        cacheClearAll();
    }

    public synchronized boolean isAllowSpeak() {
        return null != mediaSession && EN_STATUS_TALK.IDLE == talkStatus;
    }

    public synchronized boolean isShowAllowSpeak() {
        return null != mediaSession;
    }

    public synchronized EN_STATUS_TALK getTalkStatus() {
        return talkStatus;
    }

    /** the floor is asked for or held */
    public synchronized boolean isOnTalk() {
        return EN_STATUS_TALK.REQUESTING == talkStatus || EN_STATUS_TALK.TALKING == talkStatus;
    }

    public synchronized boolean isTalking() {
        return EN_STATUS_TALK.TALKING == talkStatus;
    }

    public synchronized boolean isTryToTalk() {
        return EN_STATUS_TALK.REQUESTING == talkStatus;
    }

    /** an answer to a talk request is awaited */
    public synchronized boolean isWaitForAction() {
        return EN_STATUS_TALK.REQUESTING == talkStatus || EN_STATUS_TALK.STOPPING == talkStatus;
    }

    public synchronized boolean isTalkIdle() {
        return EN_STATUS_TALK.IDLE == talkStatus && !onListen;
    }

    public long getTalkInternal() {
        return TALK_INTERNAL;
    }

    public synchronized int getTalkingSsrc() {
        return talkingSsrc;
    }

    /**
     * Asks for the floor; refused without a media session or while a talk is on or ending.
     */
    public boolean startTalk() {
        synchronized (this) {
            if (!isAllowSpeak()) {
                Tracer.w(THIS_FILE, "startTalk refused - id:" + id + ", status:" + talkStatus);
                return false;
            }
            talkStatus = EN_STATUS_TALK.REQUESTING;
        }
        return true;
    }

    /**
     * The floor is granted with ssrc: the speaker starts. With needPause the heard stream is
     * paused while talking.
     */
    public synchronized boolean onTalking(int ssrc, boolean needPause) {
        if (!isOnTalk() || null == mediaSession) {
            return false;
        }
        if (EN_STATUS_TALK.TALKING != talkStatus) {
            if (!mediaSession.startSpeak()) {
                mediaSession.stopSpeak();
                talkStatus = EN_STATUS_TALK.IDLE;
                return false;
            }
            if (needPause && onListen) {
                mediaSession.stopListen();
            }
        }
        this.needPause = needPause;
        talkingSsrc = ssrc;
        talkStatus = EN_STATUS_TALK.TALKING;
        return true;
    }

    public synchronized boolean onTalkFailed(int errCode) {
        Tracer.w(THIS_FILE, "onTalkFailed - id:" + id + ", err:" + errCode + ", status:" + talkStatus);
        if (!isOnTalk()) {
            return false;
        }
        endTalk();
        return true;
    }

    /**
     * Releases the floor: the speaker stops at once, the talk ends with onTalkingEnd.
     */
    public synchronized boolean stopTalk() {
        if (!isOnTalk()) {
            return false;
        }
        if (null != mediaSession) {
            mediaSession.stopSpeak();
        }
        talkStatus = EN_STATUS_TALK.STOPPING;
        return true;
    }

    /** stops only the talk with this ssrc */
    public synchronized boolean stopTalk(int ssrc) {
        if (ssrc != talkingSsrc) {
            return false;
        }
        return stopTalk();
    }

    public synchronized boolean onTalkingEnd(boolean success, int ssrc) {
        Tracer.i(THIS_FILE, "onTalkingEnd - id:" + id + ", ok:" + success + ", ssrc:" + ssrc + ", status:" + talkStatus);
        if (EN_STATUS_TALK.IDLE == talkStatus) {
            return false;
        }
        endTalk();
        return true;
    }

    private void endTalk() {
        if (null != mediaSession) {
            mediaSession.stopSpeak();
            if (needPause && onListen) {
                mediaSession.startListen();
            }
        }
        talkStatus = EN_STATUS_TALK.IDLE;
        timeOutMsgSpeak = null;
    }

    public synchronized void cacheStartReq(int reqId) {
        startReqId = reqId;
        stopReqId = 0;
    }

    public synchronized void cacheStopReq(int reqId) {
        stopReqId = reqId;
        startReqId = 0;
    }

    /**
     * Takes a pending talk request out; null when the id is not the last start or stop sent.
     */
    public synchronized Integer cacheReqOut(int reqId) {
        if (0 != reqId && reqId == startReqId) {
            startReqId = 0;
            return reqId;
        }
        if (0 != reqId && reqId == stopReqId) {
            stopReqId = 0;
            return reqId;
        }
        return null;
    }

    public synchronized void cacheClearAll() {
        startReqId = 0;
        stopReqId = 0;
    }

    /**
     * Arms the speak timer: after delayMs the handler gets msgId with arg1, arg2 and this object.
     */
    public synchronized void setTimeOutSpeak(Handler eventHandler, int msgId, int delayMs, int arg1, int arg2) {
        eventHandler.removeMessages(msgId, this);
        timeOutMsgSpeak = eventHandler.obtainMessage(msgId, arg1, arg2, this);
        eventHandler.sendMessageDelayed(timeOutMsgSpeak, delayMs);
    }

    public synchronized void setTimeOutListen(Handler eventHandler, int msgId, int delayMs, int arg1, int arg2) {
        eventHandler.removeMessages(msgId, this);
        timeOutMsgListen = eventHandler.obtainMessage(msgId, arg1, arg2, this);
        eventHandler.sendMessageDelayed(timeOutMsgListen, delayMs);
    }

    /** the timer message is the one armed for the talk still on */
    public synchronized boolean isSpeakTimeOut(Message event) {
        return null != timeOutMsgSpeak && timeOutMsgSpeak == event && isOnTalk();
    }

    public synchronized boolean isListenTimeOut(Message event) {
        return null != timeOutMsgListen && timeOutMsgListen == event && onListen;
    }

    /**
     * Someone else holds the floor: the listener starts for the stream ssrc.
     */
    public synchronized boolean onListenStart(int uin, int ssrc, int sampleRate, int codec) {
        if (null == mediaSession) {
            return false;
        }
        if (!(needPause && EN_STATUS_TALK.TALKING == talkStatus) && !mediaSession.startListen()) {
            return false;
        }
        onListen = true;
        listeningUin = uin;
        listeningSsrc = ssrc;
        return true;
    }

    /**
     * The stream ssrc is arriving and being played.
     */
    public boolean onListenStartMedia(int uin, int ssrc, int sampleRate, int codec) {
        synchronized (this) {
            if (!(onListen && ssrc == listeningSsrc) && !onListenStart(uin, ssrc, sampleRate, codec)) {
                return false;
            }
            playing = true;
            playingSsrc = ssrc;
        }
        EventBus.getDefault().post(this);
        return true;
    }

    /**
     * The stream ssrc (any, when 0) ends: the listener stops.
     */
    public boolean onListenStop(int uin, int ssrc) {
        boolean wasPlaying;
        synchronized (this) {
            if (!onListen || (0 != ssrc && ssrc != listeningSsrc)) {
                return false;
            }
            if (null != mediaSession) {
                mediaSession.stopListen();
            }
            onListen = false;
            timeOutMsgListen = null;
            wasPlaying = playing;
            playing = false;
        }
        if (wasPlaying) {
            EventBus.getDefault().post(this);
        }
        return true;
    }

    public boolean onListenStop(int uin) {
        return onListenStop(uin, 0);
    }

    public boolean stopListen(int ssrc) {
        return onListenStop(listeningUin, ssrc);
    }

    public synchronized boolean isOnListen() {
        return onListen;
    }

    public synchronized int getListeningUin() {
        return listeningUin;
    }

    public synchronized int getListeningSsrc() {
        return listeningSsrc;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized int getPlayingSsrc() {
        return playingSsrc;
    }

    /**
     * Video has no engine here (MediaOpJNI carries audio only): the requests are logged.
     */
    public void onStartVideo(int ssrc, int uin) {
        Tracer.i(THIS_FILE, "onStartVideo - ssrc:" + ssrc + ", uin:" + uin);
    }

    public void onStopVideo(int ssrc) {
        Tracer.i(THIS_FILE, "onStopVideo - ssrc:" + ssrc);
    }

    public void setVideoPlay(int ssrc, int value) {
        Tracer.i(THIS_FILE, "setVideoPlay - ssrc:" + ssrc + ", value:" + value);
    }
}
