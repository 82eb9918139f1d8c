/*
 * Holds the draft post state that a form binds to. Each setter stores its value and raises the
 * matching BR property, so bound views update. The content and urlList fields are public and can
 * be read or changed directly.
 */
package com.zalnetor.social.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zalnetor.social.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * A post being written: its text, the local images picked for it, the chosen place (text, icon and
 * colour of the place line) and who may see it.
 */
public class SocialEntity extends BaseObservable {
    /**
     * Assigning this field directly skips notifyPropertyChanged, so bound views only see changes
     * made through setContent.
     */
    public String content;
    /**
     * This list raises no change events, so views showing it have to be refreshed by the caller.
     */
    public List<String> urlList = new ArrayList<>();
    private String location;
    private int resId;
    private int textColor;
    private String shareStatus;

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Only views bound to BR.content are told to update.
        notifyPropertyChanged(BR.content);
    }

    @Bindable
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
        notifyPropertyChanged(BR.location);
    }

    @Bindable
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
        notifyPropertyChanged(BR.resId);
    }

    @Bindable
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyPropertyChanged(BR.textColor);
    }

    @Bindable
    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
        notifyPropertyChanged(BR.shareStatus);
    }
}
