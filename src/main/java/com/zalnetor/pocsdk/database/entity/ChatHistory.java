/*
 * Plain serializable row of the chat_history table in GroupDBOperate. The table's primary key is
 * key, so saving an entry with an existing key replaces the old row, keeping one latest entry per
 * group or peer. Reads come back ordered by time, newest first.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * One entry of the talk history: a group talk or a call (chatType ChatHistoryOp.CHAT_TYPE_*), keyed by "C" + group or "P" + peer.
 */
public class ChatHistory implements Serializable {
    private String key;
    private long gid;
    private long uid;
    private int chatType;
    private int callType;
    /**
     * Both history reads and the recent-group ordering sort by this value, taking the largest time
     * per gid.
     */
    private long time;
    private long duration;
    private int missed;
    private int response;

    public ChatHistory() {
    }

    public ChatHistory(String key, long gid, long uid, int chatType, int callType, long time, long duration, int missed, int response) {
        this.key = key;
        this.gid = gid;
        this.uid = uid;
        this.chatType = chatType;
        this.callType = callType;
        this.time = time;
        this.duration = duration;
        this.missed = missed;
        this.response = response;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMissed() {
        return missed;
    }

    public void setMissed(int missed) {
        this.missed = missed;
    }

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

}
