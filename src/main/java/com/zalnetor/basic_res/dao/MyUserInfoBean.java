/*
 * Holds a username, an avatar, and five int values: gender, fans, follow, collectionNum and
 * postNum, all read only through getters.
 */
package com.zalnetor.basic_res.dao;

/**
 * The current user's profile head in the social feed (getMyUserInfo).
 */
public class MyUserInfoBean {
    private String username;
    private String avatar;
    private int gender;
    /**
     * Counts are primitive ints, so missing values read as 0.
     */
    private int fans;
    private int follow;
    private int collectionNum;
    private int postNum;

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

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
