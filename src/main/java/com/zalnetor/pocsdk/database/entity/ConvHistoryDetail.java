/*
 * Plain serializable row of conv_history_detail, one call with a peer. id stays null until
 * addChatHistoryMutil stores the row and writes the generated id back; the other fields are saved
 * as given. GroupDBOperate has only an insert for this table and no query.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * One call with a peer: its type, ssrc, start, length and status.
 */
public class ConvHistoryDetail implements Serializable {
    /**
     * Boxed so a row not yet inserted can carry no id.
     */
    private Long id;
    private String key;
    private long uid;
    private int type;
    private int ssrc;
    private long talkTime;
    private long length;
    private long status;

    public ConvHistoryDetail() {
    }

    public ConvHistoryDetail(Long id, String key, long uid, int type, int ssrc, long talkTime, long length, long status) {
        this.id = id;
        this.key = key;
        this.uid = uid;
        this.type = type;
        this.ssrc = ssrc;
        this.talkTime = talkTime;
        this.length = length;
        this.status = status;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

}
