package com.zalnetor.pocsdk.controller.conference;

import android.content.Context;

import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zenbeza.tracer.Tracer;

/**
 * Talk in one group on top of Intercom. A group is joined while it is in the user's group list
 * (group set). Entering raises the media session to the media server the enter answer names;
 * leaving closes it. A request that fails or times out puts the enter status back to what it was
 * before the request.
 */
public class Conference extends Intercom {
    private static final long serialVersionUID = -2925412207370138712L;
    private static final String THIS_FILE = "Conference";

    public enum EN_STATUS_ENTER {
        LEAVED,
        ENTERING,
        ENTERED,
        LEAVING
    }

    public final long groupId;
    public ChatGroup group = null;

    private boolean joined = false;
    private EN_STATUS_ENTER enterStatus = EN_STATUS_ENTER.LEAVED;
    private EN_STATUS_ENTER lastEnterStatus = EN_STATUS_ENTER.LEAVED;

    public Conference(long groupId) {
        this(groupId, null);
    }

    public Conference(long groupId, ChatGroup group) {
        super(MediaSession.TYPE_CONFERENCE, groupId);
        this.groupId = groupId;
        setGroup(group);
    }

    public synchronized void setGroup(ChatGroup group) {
        this.group = group;
        joined = null != group;
    }

    public synchronized boolean isJoined() {
        return joined;
    }

    public synchronized boolean joinDone(boolean success) {
        if (success) {
            joined = true;
        }
        return success;
    }

    public synchronized boolean quitDone(boolean success) {
        if (success) {
            joined = false;
        }
        return success;
    }

    public int genTalkSsrc() {
        return Intercom.genTalkSsrc(groupId);
    }

    @Override
    public synchronized boolean isAllowSpeak() {
        return super.isAllowSpeak() && EN_STATUS_ENTER.ENTERED == enterStatus;
    }

    /**
     * Refused while an enter is already waiting for its answer.
     */
    public synchronized boolean startEnter(Context context) {
        if (EN_STATUS_ENTER.ENTERING == enterStatus) {
            return false;
        }
        lastEnterStatus = enterStatus;
        enterStatus = EN_STATUS_ENTER.ENTERING;
        return true;
    }

    /**
     * The server's answer to enter: on success the media session goes up to mediaIp:mediaPort.
     */
    public synchronized boolean enterDone(Context context, boolean success, int mediaIp, int mediaPort) {
        Tracer.i(THIS_FILE, "enterDone - gid:" + groupId + ", ok:" + success + ", status:" + enterStatus);
        if (success && startMeidaSession(context, groupId, mediaIp, mediaPort)) {
            enterStatus = EN_STATUS_ENTER.ENTERED;
            return true;
        }
        if (!success && EN_STATUS_ENTER.ENTERING == enterStatus && EN_STATUS_ENTER.ENTERED == lastEnterStatus) {
            enterStatus = lastEnterStatus;
            return false;
        }
        stopMeidaSession();
        enterStatus = EN_STATUS_ENTER.LEAVED;
        return false;
    }

    /** the enter request could not be sent or got no answer */
    public synchronized void enterFailed() {
        if (EN_STATUS_ENTER.ENTERING == enterStatus) {
            enterStatus = lastEnterStatus;
        }
    }

    public synchronized boolean isEntered() {
        return EN_STATUS_ENTER.ENTERED == enterStatus;
    }

    public synchronized boolean isActived() {
        return EN_STATUS_ENTER.ENTERED == enterStatus || EN_STATUS_ENTER.ENTERING == enterStatus;
    }

    /**
     * Refused when the group is left already or a leave is waiting for its answer.
     */
    public synchronized boolean startLeave() {
        if (EN_STATUS_ENTER.LEAVED == enterStatus || EN_STATUS_ENTER.LEAVING == enterStatus) {
            return false;
        }
        lastEnterStatus = enterStatus;
        enterStatus = EN_STATUS_ENTER.LEAVING;
        return true;
    }

    public synchronized boolean leaveDone(boolean success) {
        Tracer.i(THIS_FILE, "leaveDone - gid:" + groupId + ", ok:" + success + ", status:" + enterStatus);
        if (success) {
            stopMeidaSession();
            enterStatus = EN_STATUS_ENTER.LEAVED;
        } else {
            leaveTimeOut();
        }
        return true;
    }

    public synchronized void leaveTimeOut() {
        if (EN_STATUS_ENTER.LEAVING == enterStatus) {
            enterStatus = lastEnterStatus;
        }
    }

    public synchronized boolean isLeaved() {
        return EN_STATUS_ENTER.LEAVED == enterStatus;
    }
}
