/*
 * Carries a login answer as read-only fields; with no setters or constructor arguments, each field
 * keeps its default (0 or null) unless something sets the private fields directly.
 */
package com.zalnetor.basic_core.dao;

/**
 * The answer of a login: the account and its PTT account.
 */
public class LoginBean {
    private int userId;
    private int pttUserId;
    private String userName;
    private String headPic;
    private String defaultGroup;
    private String token;

    public int getUserId() {
        return userId;
    }

    public int getPttUserId() {
        return pttUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getDefaultGroup() {
        return defaultGroup;
    }

    public String getToken() {
        return token;
    }
}
