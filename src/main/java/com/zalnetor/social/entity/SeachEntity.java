package com.zalnetor.social.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zalnetor.social.BR;

/**
 * The user found by a search, as the search and add screens show it: name and portrait address.
 */
public class SeachEntity extends BaseObservable {
    private String userName;
    private String userPortrait;

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    @Bindable
    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
        notifyPropertyChanged(BR.userPortrait);
    }
}
