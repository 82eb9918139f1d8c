/*
 * Plain serializable progress record for paging the friend list, one row per selfUin in
 * user_friend_list. index, total and ver are boxed, so a NULL column reads back as null rather
 * than 0, which tells a value never stored apart from a zero.
 */
package com.zalnetor.pocsdk.database.entity;

import java.io.Serializable;

/**
 * How far the friend list has been fetched: next index, total and the list version.
 */
public class UserFriendList implements Serializable {
    private int selfUin;
    private Integer index;
    private Integer total;
    private Integer ver;

    public UserFriendList() {
    }

    public int getSelfUin() {
        return selfUin;
    }

    public void setSelfUin(int selfUin) {
        this.selfUin = selfUin;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getVer() {
        return ver;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }

}
