package com.zalnetor.social.module.socialnew.bean;

/**
 * Sent under the "LINKAGE" token when the user follows, unfollows or blocks someone, so every
 * list showing that user's posts or follow state can update.
 */
public class SendLinkageData {
    private final int uid;
    private final boolean follow;
    private final boolean block;
    private final String userName;
    private final String avatar;

    public SendLinkageData(int uid, boolean follow, boolean block, String userName, String avatar) {
        this.uid = uid;
        this.follow = follow;
        this.block = block;
        this.userName = userName;
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isBlock() {
        return block;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "SendLinkageData(uid=" + uid + ", isFollow=" + follow + ", isBlock=" + block
                + ", userName=" + userName + ", avatar=" + avatar + ")";
    }
}
