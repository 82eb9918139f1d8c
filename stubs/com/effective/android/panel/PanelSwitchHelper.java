// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served by any registry):
// switches the bottom of a screen between nothing, the soft keyboard (through
// InputMethodManager) and one of its panels, which takes the keyboard's place; a panel's trigger
// view toggles it, a touch on the content's EditText brings the keyboard back, a touch on the
// EmptyView closes both; the listeners hear each change and each new panel size.
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.ContentContainer;
import com.effective.android.panel.view.EmptyView;
import com.effective.android.panel.view.PanelContainer;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.PanelView;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {
    private static final int DEFAULT_PANEL_HEIGHT_DP = 260;

    private final List<OnPanelChangeListener> listeners;
    private final PanelContainer panelContainer;
    private final EditText editText;
    private final InputMethodManager inputMethodManager;
    private PanelView shownPanel;
    private int panelHeight;

    private PanelSwitchHelper(Builder builder) {
        listeners = builder.listeners;
        PanelSwitchLayout switchLayout = builder.activity.findViewById(builder.panelSwitchLayoutId);
        panelContainer = switchLayout.findViewById(builder.panelContainerId);
        ContentContainer content = switchLayout.findViewById(builder.contentContainerId);
        editText = content.getEditText();
        inputMethodManager = (InputMethodManager) builder.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        panelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PANEL_HEIGHT_DP,
                builder.activity.getResources().getDisplayMetrics());
        if (editText != null) {
            editText.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_UP && shownPanel != null) {
                    showKeyboard();
                }
                return false;
            });
        }
        bindEmptyViews(content);
        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            if (panelContainer.getChildAt(i) instanceof PanelView) {
                bindPanel(switchLayout, (PanelView) panelContainer.getChildAt(i));
            }
        }
    }

    private void bindEmptyViews(View view) {
        if (view instanceof EmptyView) {
            ((EmptyView) view).setOnTouched(this::resetState);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindEmptyViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void bindPanel(View switchLayout, final PanelView panel) {
        panel.setVisibility(View.GONE);
        View trigger = switchLayout.findViewById(panel.getTriggerViewId());
        if (trigger != null) {
            trigger.setOnClickListener(v -> {
                if (shownPanel == panel) {
                    showKeyboard();
                } else {
                    showPanel(panel);
                }
            });
        }
        panel.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            int height = bottom - top;
            int oldWidth = oldRight - oldLeft;
            int oldHeight = oldBottom - oldTop;
            if (width != oldWidth || height != oldHeight) {
                boolean portrait = panel.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                for (OnPanelChangeListener listener : listeners) {
                    listener.onPanelSizeChange(panel, portrait, oldWidth, oldHeight, width, height);
                }
            }
        });
    }

    /** Closes any panel and brings up the keyboard for the content's EditText. */
    public void showKeyboard() {
        hidePanel();
        if (editText != null) {
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        for (OnPanelChangeListener listener : listeners) {
            listener.onKeyboard();
        }
    }

    /** Closes keyboard and panel. */
    public void resetState() {
        hidePanel();
        if (editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        for (OnPanelChangeListener listener : listeners) {
            listener.onNone();
        }
    }

    private void showPanel(PanelView panel) {
        if (editText != null) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(editText);
            int keyboard = insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if (keyboard > 0) {
                panelHeight = keyboard; // the panel takes the keyboard's place
            }
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        hidePanel();
        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        params.height = panelHeight;
        panelContainer.setLayoutParams(params);
        panel.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        shownPanel = panel;
        for (OnPanelChangeListener listener : listeners) {
            listener.onPanel(panel);
        }
    }

    private void hidePanel() {
        if (shownPanel != null) {
            shownPanel.setVisibility(View.GONE);
            shownPanel = null;
        }
        panelContainer.setVisibility(View.GONE);
    }

    public static class Builder {
        private final Activity activity;
        private final List<OnPanelChangeListener> listeners = new ArrayList<>();
        private int panelSwitchLayoutId;
        private int panelContainerId;
        private int contentContainerId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder bindPanelSwitchLayout(int id) {
            panelSwitchLayoutId = id;
            return this;
        }

        public Builder bindPanelContainerId(int id) {
            panelContainerId = id;
            return this;
        }

        public Builder bindContentContainerId(int id) {
            contentContainerId = id;
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            listeners.add(listener);
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
