package com.zalnetor.basic_core.utils;

import android.text.style.URLSpan;
import android.view.View;

/**
 * A link that hands its taps to a listener instead of opening its URL.
 */
public class CustomClickUrlSpan extends URLSpan {
    private final OnLinkClickListener listener;

    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        super(url);
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(widget);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }
}
