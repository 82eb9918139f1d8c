/*
 * Plain serializable record of a group, mirrored column for column by the chat_group table in
 * GroupDBOperate. Identity is the gid alone: two instances with the same gid are equal and hash
 * alike whatever their other fields, so collections treat an updated copy as the same group.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * A group of the user: flag 0 joined, 1 left, 2 temporary (a group call). userList holds the members' uins, ";"-separated.
 */
public class ChatGroup implements Serializable {
    private long gid;
    private String groupName;
    private String groupAvatar;
    private int groupMemNum;
    private int flag;
    private int createTime;
    private String userList;
    private int groupSeq;
    private long admin;

    public ChatGroup() {
    }

    /**
     * Builds a key-only instance, which is enough to find a group in a collection because equality
     * uses the gid alone.
     */
    public ChatGroup(long gid) {
        this.gid = gid;
    }

    public ChatGroup(long gid, String groupName, String groupAvatar, int groupMemNum, int flag, int createTime, String userList, int groupSeq, long admin) {
        this.gid = gid;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.groupMemNum = groupMemNum;
        this.flag = flag;
        this.createTime = createTime;
        this.userList = userList;
        this.groupSeq = groupSeq;
        this.admin = admin;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupMemNum() {
        return groupMemNum;
    }

    public void setGroupMemNum(int groupMemNum) {
        this.groupMemNum = groupMemNum;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public int getGroupSeq() {
        return groupSeq;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public long getAdmin() {
        return admin;
    }

    public void setAdmin(long admin) {
        this.admin = admin;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        return o instanceof ChatGroup && ((ChatGroup) o).gid == gid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit gid into an int the same way Long.hashCode does. For example, gid 5
        // gives 5, and gid 2^32 + 5 gives 5 XOR 1 = 4.
        return (int) (gid ^ (gid >>> 32));
    }

}
