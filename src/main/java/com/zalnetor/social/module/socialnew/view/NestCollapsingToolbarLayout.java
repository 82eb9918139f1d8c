/*
 * Forwards scrim show and hide changes to an optional listener. It keeps its own copy of the last
 * state so that the listener hears only real changes.
 */
package com.zalnetor.social.module.socialnew.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A CollapsingToolbarLayout that tells a listener when its scrims appear or disappear, that is
 * when the collapsing header passes the scrim trigger height.
 */
public class NestCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private OnScrimsShowListener mOnScrimsShowListener;
    private boolean mScrimsShown;

    public NestCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public NestCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The super call runs first, so the scrim has already started changing when the listener
        // runs.
        super.setScrimsShown(shown, animate);
        // Repeated calls with the same value are dropped. mScrimsShown starts false, so a first
        // call with false notifies nothing, while a first call with true does.
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            if (mOnScrimsShowListener != null) {
                mOnScrimsShowListener.onScrimsShowChange(this, shown);
            }
        }
    }

    public void setOnScrimesShowListener(OnScrimsShowListener onScrimsShowListener) {
        this.mOnScrimsShowListener = onScrimsShowListener;
    }

    public interface OnScrimsShowListener {
        void onScrimsShowChange(NestCollapsingToolbarLayout toolbarLayout, boolean shown);
    }
}
