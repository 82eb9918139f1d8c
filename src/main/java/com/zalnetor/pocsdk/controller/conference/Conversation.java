/*
 * Tracks the state of one point-to-point or group call on top of the Intercom media session.
 * startCall, onCalling, onIncoming or onGroupCallIncoming, startAccept, onConnected, startClose
 * and onClosed move the status through EN_STATUS_CONVERSATION from DIALING or INCOMING toward
 * CLOSED. Most status changes happen under the private lock mObj, while the timeout arm and stop
 * methods synchronize on the object itself. Timeout messages are posted to a caller's Handler with
 * this conversation as their object; the stored copies let isOutGoingTimeOut and isInComingTimeOut
 * recognise them later. Timestamps, the error code and the missed and logged flags are kept for
 * callers to read after the call.
 */
package com.zalnetor.pocsdk.controller.conference;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zenbeza.tracer.Tracer;

public class Conversation extends Intercom {
    private static final long serialVersionUID = -7181346552925857392L;
    private static final String THIS_FILE = "Conversation";

    /** status of conversation (call, incoming call, talk, hangup) **/
    public enum EN_STATUS_CONVERSATION {
        DIALING, /* request calling */
        CALLING, /* calling with MediaSession */
        INCOMING, /* wait user accept/refuse */
        ACCEPTING, /* wait start MediaSession */
        CONNECTED, /* MediaSession started */
        CLOSING, /* Closing */
        CLOSED /* MediaSession closed */
    };

    public enum EN_STATUS_VIDEO {
        CALLING,
        INCOMING,
        CONNECTED,
        CLOSED
    };

    public enum EN_TYPE_REFUSE {
        MANUAL,
        TIMEOUT,
        BUSY
    };

    /**
     * Key for this conversation's media session and talk SSRC.
     */
    protected long uin = 0;
    /**
     * Remote side's sample rate and codec; set by the incoming paths and 0 until then.
     */
    protected int sampleRateOther = 0;
    protected int codecOther = 0;

    protected CompanyMember userInfo = null;
    private EN_STATUS_CONVERSATION convStatus = EN_STATUS_CONVERSATION.CLOSED;
    private EN_STATUS_VIDEO videoStatus = EN_STATUS_VIDEO.CLOSED;

    /**
     * Guards status transitions. It is a different monitor from the one used by the synchronized
     * timeout methods, so the two do not block each other.
     */
    private Object mObj = new Object();

    private boolean isIncall = false;
    /**
     * Set once by onLoged and cleared by resetStatus.
     */
    private boolean isLoged = false;
    private boolean isMissed = false;
    private int errCode = 0;
    private long timeStart = 0;
    private long timeConnected = 0;
    private long timeStop = 0;
    /**
     * Non-null while a timer is armed; a null value disarms setTimeOut's reuse and makes the
     * timeout checks return false.
     */
    public Message timeOutMsgOutGoing = null;
    public Message timeOutMsgInComing = null;

    private boolean mIsGroupCall = false;

    /**
     * Only the value 1 makes isGroupVedioCall true.
     */
    private int mGroupVedioCallType = 0; // 0:不支持视频通话 1:支持视频通话
    private boolean isAutoAnswer = false;

    /**
     * Constructor
     * 
     * @param uin: user ID for uni-cast or group ID for multi-cast
     */
    protected Conversation(long uin) {
        super(0, uin);
        this.uin = uin;
    }

    protected Conversation(long uin, boolean isGroup) {
        super(0, uin);
        this.uin = uin;
        mIsGroupCall = isGroup;
    }

    public boolean isInGroupCall() {
        return mIsGroupCall;
    }

    public void setGroupVedioCallType(int nType){
        mGroupVedioCallType = nType;
    }

    public boolean isGroupVedioCall(){
        return mGroupVedioCallType == 1;
    }

    public boolean isAutoAnswer() {
        return isAutoAnswer;
    }

    public void setAutoAnswer(boolean isAutoAnswer) {
        this.isAutoAnswer = isAutoAnswer;
    }

    /**
     * relase intercom object
     */
    @Override
    public void release() {
        // Forces CLOSED and drops the timeout references without removing them from any handler. A
        // timer that fires later no longer matches, because isValid is false.
        super.release();
        synchronized (mObj) {
            convStatus = EN_STATUS_CONVERSATION.CLOSED;
            timeOutMsgOutGoing = null;
            timeOutMsgInComing = null;
        }
        Tracer.d(THIS_FILE, "release done.");
    }

    /**
     * Leaves convStatus alone; each caller sets the status itself.
     */
    private void resetStatus() {
        isIncall = false;
        isMissed = false;
        isLoged = false;
        errCode = 0;
        timeStart = 0;
        timeConnected = 0;
        timeStop = 0;
    }

    public long getUin() {
        return this.uin;
    }

    public CompanyMember getUserInfo(Context appContext) {
        // The lookup result is cached; a null result is looked up again on the next call.
        if (userInfo == null) {
            userInfo = GroupsHodler.getCompanyMember(this.uin);
        }
        return userInfo;
    }

    /**
     * Returns an empty string, never null, when the member or the phone number is unknown.
     */
    public String getRemoteContact(Context app) {
        CompanyMember info = getUserInfo(app);
        if (null != info) {
            String phone = info.getPhone();
            return null != phone ? phone : "";
        }
        return "";
    }

    public EN_STATUS_VIDEO getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(EN_STATUS_VIDEO status) {
        videoStatus = status;
    }

    public boolean isVideoClosed() {
        return (videoStatus == EN_STATUS_VIDEO.CLOSED);
    }

    public EN_STATUS_CONVERSATION getConversationStatus() {
        return convStatus;
    }

    public boolean isConnected() {
        return (EN_STATUS_CONVERSATION.CONNECTED == convStatus);
    }

    public boolean isRinging() {
        return (EN_STATUS_CONVERSATION.INCOMING == convStatus);
    }

    public boolean isInCall() {
        // isIncall is set only by the incoming paths, so for an outgoing call this is true only
        // while ringing; for a call that began as incoming it stays true until resetStatus.
        return isIncall || isRinging();
    }

    public boolean isOutGoing() {
        return (EN_STATUS_CONVERSATION.CALLING == convStatus);
    }

    public boolean isValid() {
        // Valid means DIALING, CALLING, INCOMING, ACCEPTING or CONNECTED.
        return (EN_STATUS_CONVERSATION.CLOSING != convStatus && EN_STATUS_CONVERSATION.CLOSED != convStatus);
    }

    public boolean isMissed() {
        return this.isMissed;
    }

    public boolean setMissed(boolean missed) {
        isMissed = missed;
        return isMissed;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setCallStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getCallStart() {
        return timeStart;
    }

    public void setCallConnected(long timeConnected) {
        this.timeConnected = timeConnected;
    }

    public long getCallConnected() {
        return timeConnected;
    }

    public void setCallStop(long timeStop) {
        this.timeStop = timeStop;
    }

    public long getCallStop() {
        return timeStop;
    }

    public long getDuration() {
        // Counts only the connected part of the call. For example, connected at 1000 and stopped
        // at 61000 gives 60000. It is 0 if the call never connected, or if the stop time is
        // earlier than the connect time (for example, not yet set).
        long deltaTime = this.timeStop - this.timeConnected;
        return (this.timeConnected > 0 && deltaTime >= 0) ? deltaTime : 0;
    }

    @Override
    public boolean isAllowSpeak() {
        // Speaking needs base permission, CONNECTED status and an enabled transport for the
        // current transport type. The network is checked only when the first two pass, so the log
        // shows net:false otherwise.
        boolean connected = isConnected();
        boolean allow = super.isAllowSpeak();
        allow = allow && connected;
        boolean isNetwork = false;
        if (allow) {
            isNetwork = (MProxy.isTransPointEnable(MMessageUtil.getTransType()));
            allow = allow && isNetwork;
        }
        Tracer.i(THIS_FILE, "isAllowSpeak:" + allow + ", uin: " + uin + ", status:" + convStatus + ", talk:"
                + getTalkStatus() + ", net:" + isNetwork);
        return allow;
    }

    @Override
    public boolean isShowAllowSpeak() {
        // Same rule as isAllowSpeak, but built on the base class's display check.
        boolean connected = isConnected();
        boolean allow = super.isShowAllowSpeak();
        allow = allow && connected;
        boolean isNetwork = false;
        if (allow) {
            isNetwork = (MProxy.isTransPointEnable(MMessageUtil.getTransType()));
            allow = allow && isNetwork;
        }
        Tracer.i(THIS_FILE, "allow Speak:" + allow + ", uin: " + uin + ", status:" + convStatus + ", talk:"
                + getTalkStatus() + ", net:" + isNetwork);
        return allow;
    }

    /**
     * Timeout event handling
     * 
     * @param event: timeout message to timer
     * @return
     */
    public boolean isOutGoingTimeOut(Message event) {
        // Matches only while the call is valid and still CALLING; the stored message must equal
        // the event delivered by the handler.
        if (isValid() && isOutGoing()) {
            Message msg = timeOutMsgOutGoing;
            if (msg != null) {
                return msg.equals(event);
            }
        }
        return false;
    }

    public boolean isInComingTimeOut(Message event) {
        // Matches only while the call is valid and still ringing.
        if (isValid() && isRinging()) {
            Message msg = timeOutMsgInComing;
            if (msg != null) {
                return msg.equals(event);
            }
        }
        return false;
    }

    public synchronized void setTimeOutOutGoing(Handler eventHandler, int MsgID, int delayMs) {
        timeOutMsgOutGoing = setTimeOut(eventHandler, MsgID, delayMs, timeOutMsgOutGoing);
        Tracer.i(THIS_FILE, "setTimeOut imcoming delay:" + delayMs + ", obj:" + this);
    }

    public synchronized void setTimeOutInComing(Handler eventHandler, int MsgID, int delayMs) {
        timeOutMsgInComing = setTimeOut(eventHandler, MsgID, delayMs, timeOutMsgInComing);
        Tracer.i(THIS_FILE, "setTimeOut outgoing delay:" + delayMs + ", obj:" + this);
    }

    /**
     * Arms a timer only when none is stored. If one is already armed, the existing message is
     * returned and its original delay stays in effect. Using this conversation as the message
     * object lets removeMessages cancel exactly this conversation's timers.
     */
    private Message setTimeOut(Handler eventHandler, int MsgID, int delayMs, Message msg) {
        if (msg == null) {
            Message toMSg = eventHandler.obtainMessage(MsgID, this);
            eventHandler.sendMessageDelayed(toMSg, delayMs);
            return toMSg;
        }
        return msg;
    }

    public synchronized void stopTimeOutOutGoing(Handler eventHandler, int MsgID) {
        if (timeOutMsgOutGoing != null) {
            // Removes every pending message with this id and this conversation as object, then
            // disarms.
            eventHandler.removeMessages(MsgID, this);
            timeOutMsgOutGoing = null;
            Tracer.i(THIS_FILE, "stop outgoing auto stop timer !! uin- " + uin);
        }
    }

    public synchronized void stopTimeOutInComing(Handler eventHandler, int MsgID) {
        if (timeOutMsgInComing != null) {
            eventHandler.removeMessages(MsgID, this);
            timeOutMsgInComing = null;
            Tracer.i(THIS_FILE, "stop incoming auto refuse timer !! uin- " + uin);
        }
    }

    /**
     * Start outgoing call state
     * 
     * @return
     */
    public boolean startCall() {
        synchronized (mObj) {
            // Clearing the stored outgoing message without removing it from the handler makes an
            // old timer from an earlier call fail the match.
            convStatus = EN_STATUS_CONVERSATION.DIALING;
            timeOutMsgOutGoing = null;
            resetStatus();
        }
        return true;
    }

    public boolean onCalling(Context context, int ip, int port) {
        synchronized (mObj) {
            // Only DIALING moves to CALLING. In any other state the method returns true without
            // starting media. If the media start fails, the status stays DIALING and false is
            // returned.
            if (EN_STATUS_CONVERSATION.DIALING == convStatus) {
                if (!super.startMeidaSession(context, uin, ip, port)) {
                    return false;
                }

                convStatus = EN_STATUS_CONVERSATION.CALLING;
            }
        }

        // Notify media status changed out of lock to make it responsive
        SoundManager.getInstance(context).onMediaPlayStatusChanged();

        return true;
    }

    public boolean onCallFailed(int errCode) {
        synchronized (mObj) {
            // Only a DIALING call is closed here; the error code is recorded in any state.
            if (EN_STATUS_CONVERSATION.DIALING == convStatus) {
                convStatus = EN_STATUS_CONVERSATION.CLOSED;
            }

            this.errCode = errCode;
        }
        return true;
    }

    /**
     * Incoming call
     * 
     * @return
     */
    public boolean onIncoming(Context context, int ip, int port, int sampleRateOther, int codecOther) {
        synchronized (mObj) {
            this.sampleRateOther = sampleRateOther;
            this.codecOther = codecOther;

            timeOutMsgInComing = null;
            resetStatus();
            // The flag is set before the media start, so it stays true even if the start fails and
            // the status is left unchanged.
            isIncall = true;
            if (!super.startMeidaSession(context, uin, ip, port)) {
                return false;
            }

            convStatus = EN_STATUS_CONVERSATION.INCOMING;
        }

        // Notify media status changed out of lock to make it responsive
        SoundManager.getInstance(context).onMediaPlayStatusChanged();

        return true;
    }

    /**
     * Incoming call
     * 
     * @return
     */
    public boolean onGroupCallIncoming(Context context, int sampleRateOther, int codecOther) {
        synchronized (mObj) {
            this.sampleRateOther = sampleRateOther;
            this.codecOther = codecOther;

            timeOutMsgInComing = null;
            resetStatus();
            isIncall = true;
            // Unlike onIncoming, no media session is started here; the public startMeidaSession
            // wrapper can start one later with the stored uin.
            convStatus = EN_STATUS_CONVERSATION.INCOMING;
        }

        // Notify media status changed out of lock to make it responsive
        SoundManager.getInstance(context).onMediaPlayStatusChanged();

        return true;
    }

    public boolean startMeidaSession(Context context, int ip, int port) {
        return super.startMeidaSession(context, uin, ip, port);
    }

    /**
     * Start to accept
     * 
     * @return
     */
    public boolean startAccept() {
        synchronized (mObj) {
            // Accepting is allowed only from INCOMING.
            if (!isRinging()) {
                return false;
            }

            convStatus = EN_STATUS_CONVERSATION.ACCEPTING;
        }
        return true;
    }

    public boolean onAcceptFailed(boolean needClear, int errCode) {
        synchronized (mObj) {
            if (EN_STATUS_CONVERSATION.ACCEPTING != convStatus) {
                return false;
            }

            // With needClear, the call closes with the given code and is not counted as missed;
            // otherwise it goes back to INCOMING so it can be accepted again. Calling onClosed
            // here re-enters mObj, which Java monitors allow.
            if (needClear) {
                setMissed(false);
                return onClosed(errCode);
            }

            convStatus = EN_STATUS_CONVERSATION.INCOMING;
            this.errCode = errCode;
        }
        return true;
    }

    /**
     * Start to refuse (hung up)
     * 
     * @return
     */
    public boolean startRefuse(boolean missed) {
        synchronized (mObj) {
            // Refusing is allowed only while ringing. The missed flag is recorded, and the call
            // then closes with code 0 through startClose.
            if (!isRinging()) {
                return false;
            }
            isMissed = missed;
        }

        return startClose();
    }

    public boolean onRefused(boolean missed) {
        // Ends the call with code 0, the same as a normal close.
        return onClosedOk();
    }

    public boolean onConnected() {
        synchronized (mObj) {
            // Clearing both stored timeout messages makes pending timers fail to match once
            // connected. Returns false without connecting when the call is already closing or
            // closed.
            timeOutMsgOutGoing = null;
            timeOutMsgInComing = null;
            if (!isValid()) {
                return false;
            }

            convStatus = EN_STATUS_CONVERSATION.CONNECTED;
        }
        return true;
    }

    public boolean startClose() {
        synchronized (mObj) {
            // CLOSING lasts only until the onClosedOk call just below sets CLOSED, so
            // onClosedTimeout finds CLOSING only if another thread looks in between.
            convStatus = EN_STATUS_CONVERSATION.CLOSING;
        }
        onClosedOk();
        return true;
    }

    public boolean onClosed(int errCode) {
        // Save stop timestamp
        if (0 == this.timeStop) {
            // The first close keeps its timestamp, and later closes do not overwrite it;
            // resetStatus clears it for the next call.
            this.timeStop = System.currentTimeMillis();
        }

        synchronized (mObj) {
            convStatus = EN_STATUS_CONVERSATION.CLOSED;
            this.errCode = errCode;
        }

        // Runs after the lock is released: notify the sound state, stop the media session, then
        // clear the cache.
        SoundManager.notifyMediaPlayStatusChanged();

        stopMeidaSession();
        cacheClearAll();

        return true;
    }

    public boolean onClosedOk() {
        return onClosed(0);
    }

    public boolean onClosedTimeout(int errCode) {
        // Acts only while still CLOSING; the status read here is not under the lock.
        if (EN_STATUS_CONVERSATION.CLOSING != convStatus) {
            return false;
        }

        return onClosed(errCode);
    }

    public boolean onClosedPassive(int errCode) {
        // A call that the other side ends while it is still ringing counts as missed.
        if (isRinging()) {
            setMissed(true);
        }

        return onClosed(errCode);
    }

    /**
     * Make session is loged
     * 
     * @return whether session is loged
     */
    public boolean onLoged() {
        // Returns true only on the first call after resetStatus, so a session is marked logged
        // once.
        synchronized (mObj) {
            // Only log once
            if (!isLoged) {
                isLoged = true;
                return true;
            }
        }

        return false;
    }

    public int genTalkSsrc() {
        // The talk SSRC is derived from uin by Intercom's static generator.
        return Intercom.genTalkSsrc(uin);
    }
}
