/*
 * Plain serializable record of a user, one row per uid in company_member. Equality and hash use
 * uid alone, so a set holds one entry per user even when the name or status differ. Reads that
 * hide deleted users filter out status -1, while queryCompanyMemberIncDel also returns those
 * users.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * A user known from a group or the friend list. status: 1 online, 0 offline, -1 deleted locally, 7 in a group call.
 */
public class CompanyMember implements Serializable {
    private long uid;
    private String userName;
    private String userAvatar;
    private String phone;
    private int status;

    public CompanyMember() {
    }

    public CompanyMember(long uid) {
        this.uid = uid;
    }

    public CompanyMember(long uid, String userName, String userAvatar, String phone, int status) {
        this.uid = uid;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.phone = phone;
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompanyMember && ((CompanyMember) o).uid == uid;
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode: the high 32 bits are XORed into the low ones before the int
        // cast.
        return (int) (uid ^ (uid >>> 32));
    }

}
