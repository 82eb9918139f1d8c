/*
 * Plain serializable row of the conf_history_detail table. id is a boxed Long, so a detail not yet
 * stored can have none; addChatHistoryMutil sets it from the insert, and updates and deletes find
 * the row by it. The three constructors differ only in how many trailing fields they take. When
 * path and offline are not given they stay null and false, and unread is set only through its
 * setter.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * One talk in a group: who spoke (uid, ssrc), when, how long (ms) and its record file, if any.
 */
public class ConfHistoryDetail implements Serializable {
    private Long id;
    private String key;
    private long gid;
    private long uid;
    /**
     * getConfHistoryDetail looks a talk up by this value; when several talks share one, the query
     * returns one of them.
     */
    private int ssrc;
    /**
     * Orders and pages the talks of a group, and becomes the message time when a talk is shown as
     * a chat message.
     */
    private long talkTime;
    private long length;
    private String path;
    private boolean offline;
    /**
     * Stored as 0 or 1; updateChatHistoryMutil rewrites it together with path and length.
     */
    private boolean unread;

    public ConfHistoryDetail() {
    }

    public ConfHistoryDetail(Long id, String key, long gid, long uid, int ssrc, long talkTime, long length) {
        this.id = id;
        this.key = key;
        this.gid = gid;
        this.uid = uid;
        this.ssrc = ssrc;
        this.talkTime = talkTime;
        this.length = length;
    }

    public ConfHistoryDetail(Long id, String key, long gid, long uid, int ssrc, long talkTime, long length, String path) {
        this.id = id;
        this.key = key;
        this.gid = gid;
        this.uid = uid;
        this.ssrc = ssrc;
        this.talkTime = talkTime;
        this.length = length;
        this.path = path;
    }

    public ConfHistoryDetail(Long id, String key, long gid, long uid, int ssrc, long talkTime, long length, String path, boolean offline) {
        this.id = id;
        this.key = key;
        this.gid = gid;
        this.uid = uid;
        this.ssrc = ssrc;
        this.talkTime = talkTime;
        this.length = length;
        this.path = path;
        this.offline = offline;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getSsrc() {
        return ssrc;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

}
