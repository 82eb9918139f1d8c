/*
 * Plain serializable row of the friends table, one per uin. Equality and hash use uin alone, so a
 * list or set holds one relation per user. queryFriends returns them with the largest stamp first.
 * Relations whose locStatus marks a local deletion are skipped by queryFriendsInfoList and kept by
 * queryFriendsInfoReplyList.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * A friend relation of the user (type: FriendHolder.USER_BUDDY_REL_TYPE_*), with its request message and local deletion status.
 */
public class Friends implements Serializable {
    private long uin;
    private int type;
    /**
     * The sort key of queryFriends, highest first.
     */
    private int stamp;
    private String verifymsg;
    private int locStatus;

    public Friends() {
    }

    public Friends(long uin) {
        this.uin = uin;
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStamp() {
        return stamp;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public String getVerifymsg() {
        return verifymsg;
    }

    public void setVerifymsg(String verifymsg) {
        this.verifymsg = verifymsg;
    }

    public int getLocStatus() {
        return locStatus;
    }

    public void setLocStatus(int locStatus) {
        this.locStatus = locStatus;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Friends && ((Friends) o).uin == uin;
    }

    @Override
    public int hashCode() {
        return (int) (uin ^ (uin >>> 32));
    }

}
