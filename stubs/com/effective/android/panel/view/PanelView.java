// Stand-in for PanelSwitchHelper's PanelView (com.effective.android.panel, not served by any
// registry): one panel (its children from the layout); app:panel_trigger names the view whose
// click opens and closes it.
package com.effective.android.panel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.effective.android.panel.R;

public class PanelView extends FrameLayout {
    private final int triggerViewId;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanelView);
        triggerViewId = a.getResourceId(R.styleable.PanelView_panel_trigger, View.NO_ID);
        a.recycle();
    }

    public int getTriggerViewId() {
        return triggerViewId;
    }
}
