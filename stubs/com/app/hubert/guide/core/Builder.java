// Stand-in for NewbieGuide's Builder (com.app.hubert.guide, not served by any registry): the pages
// of a guide and how often it shows, kept per label in SharedPreferences.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;
    private String label = "";
    private int showCounts = 1;
    private boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The key under which the times shown are counted. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** How many times the guide shows under its label (1 unless set). */
    public Builder setShowCounts(int counts) {
        showCounts = counts;
        return this;
    }

    /** true: the guide shows on every show(), whatever its count. */
    public Builder alwaysShow(boolean always) {
        alwaysShow = always;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        onGuideChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the first page unless the guide has been shown its count of times; null then. */
    public Controller show() {
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int times = shown.getInt(label, 0);
        if (!alwaysShow && times >= showCounts) {
            return null;
        }
        shown.edit().putInt(label, times + 1).apply();
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
