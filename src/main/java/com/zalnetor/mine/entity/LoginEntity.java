package com.zalnetor.mine.entity;

import androidx.databinding.BaseObservable;

/**
 * The account and password typed on the login screen.
 */
public class LoginEntity extends BaseObservable {
    public String user;
    public String passeord;
}
