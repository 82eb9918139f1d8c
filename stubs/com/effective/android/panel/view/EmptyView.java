// Stand-in for PanelSwitchHelper's EmptyView (com.effective.android.panel, not served by any
// registry): a see-through view over the content; a touch on it closes keyboard and panel and
// still reaches the views below.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EmptyView extends View {
    private Runnable onTouched;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set by PanelSwitchHelper. */
    public void setOnTouched(Runnable onTouched) {
        this.onTouched = onTouched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onTouched != null) {
            onTouched.run();
        }
        return false;
    }
}
