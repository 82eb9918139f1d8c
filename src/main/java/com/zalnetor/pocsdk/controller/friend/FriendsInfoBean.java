package com.zalnetor.pocsdk.controller.friend;

import java.io.Serializable;

/**
 * A friend relation (type, stamp, request message, local status) with the friend's user info.
 */
public class FriendsInfoBean implements Serializable {
    public long uin;
    public int type;
    public int stamp;
    public String verifymsg;
    public int locStatus;
    public String userName;
    public String userAvatar;
    public String phone;
    public int status;
    /**
     * 1 once the user has answered this friend request.
     */
    public byte verify;

    public long getUin() {
        return uin;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FriendsInfoBean && ((FriendsInfoBean) o).uin == uin;
    }

    @Override
    public int hashCode() {
        return (int) (uin ^ (uin >>> 32));
    }
}
