package com.zalnetor.social.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Watches an activity's content for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of the screen the keyboard is taken as shown, and as hidden when it grows
 * back.
 */
public class KeyboardStateObserver {
    private final View content;
    private boolean keyboardShown;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildCount() > 0 ? frame.getChildAt(0) : frame;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    private void onLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int screenHeight = content.getRootView().getHeight();
        boolean shown = screenHeight - visible.bottom > screenHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        }
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
