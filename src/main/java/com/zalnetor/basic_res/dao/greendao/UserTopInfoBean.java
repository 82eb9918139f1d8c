package com.zalnetor.basic_res.dao.greendao;

/**
 * A user's profile head in the social feed (userInfoById): follow counts the users this one
 * follows, isFollow says whether the current user follows this one.
 */
public class UserTopInfoBean {
    private int uid;
    private String username;
    private String avatar;
    private int gender;
    private int fans;
    private int follow;
    private boolean isFollow;
    private int collectionNum;
    private int postNum;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getFans() {
        return fans;
    }

    public int getFollow() {
        return follow;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
