// Stand-in for PanelSwitchHelper's PanelContainer (com.effective.android.panel, not served by any
// registry): holds the panels, in the place the keyboard takes; hidden while no panel is up.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelContainer extends FrameLayout {
    public PanelContainer(Context context) {
        this(context, null);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
