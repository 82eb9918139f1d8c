/*
 * Plain serializable progress record for paging a group's member list, stored one row per gid in
 * the group_members_cache table, where index lives in the idx column. It defines no equality of
 * its own, so two copies for the same gid are distinct objects to a collection.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * How far the member list of a group has been fetched: the group's seq, the uins so far (";"-separated), total and next index.
 */
public class ChatGroupMembersCache implements Serializable {
    private long gid;
    private int seq;
    private String userList;
    private int total;
    private int index;

    public ChatGroupMembersCache() {
    }

    public ChatGroupMembersCache(long gid, int seq, String userList, int total, int index) {
        this.gid = gid;
        this.seq = seq;
        this.userList = userList;
        this.total = total;
        this.index = index;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
