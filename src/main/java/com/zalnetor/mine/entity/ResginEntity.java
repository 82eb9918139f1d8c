/*
 * Observable form holder for the account, the verification code and the password typed twice. Each
 * setter stores its value and then notifies its BR id, so a two-way bound field or any other
 * listener sees the change. Writing the public fields directly skips that notification.
 */
package com.zalnetor.mine.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zalnetor.mine.BR;

/**
 * The account (mail or phone), verification code and the password typed twice on the register and
 * reset-password screens.
 */
public class ResginEntity extends BaseObservable {
    public String email;
    public String code;
    public String passwored;
    public String confirm;

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        notifyPropertyChanged(BR.code);
    }

    @Bindable
    public String getPasswored() {
        return passwored;
    }

    public void setPasswored(String passwored) {
        this.passwored = passwored;
        notifyPropertyChanged(BR.passwored);
    }

    @Bindable
    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
        notifyPropertyChanged(BR.confirm);
    }
}
