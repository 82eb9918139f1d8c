/*
 * Carries the logged-in user's profile and is Serializable, so the whole object can be written out
 * or passed along as one value.
 */
package com.zalnetor.basic_core.dao;

import java.io.Serializable;

/**
 * The logged-in user's profile.
 */
public class UserBean implements Serializable {
    /**
     * userId and backgroundUrl have getters only, so they keep the values first filled in, while
     * name, portrait, sex, emailTop and birthday can be edited in place.
     */
    private int userId;
    private String username;
    private String userPortrait;
    private int sex;
    private int emailTop;
    private String birthday;
    private String backgroundUrl;

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getEmailTop() {
        return emailTop;
    }

    public void setEmailTop(int emailTop) {
        this.emailTop = emailTop;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
