package com.zalnetor.social.entity;

/**
 * A friend request shown on the add screen: the other user's uin, the row it came from in the new
 * friends list, and its state (1 or 4 friends, 2 waiting for the other side, 3 asking us, 0 refused).
 */
public class AddFriendsEntity {
    private long uin;
    private int position;
    private int type;

    public AddFriendsEntity(long uin, int position) {
        this.uin = uin;
        this.position = position;
    }

    public long getUin() {
        return uin;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
