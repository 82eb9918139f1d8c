// Stand-in for PanelSwitchHelper's OnPanelChangeListener (com.effective.android.panel, not served
// by any registry).
package com.effective.android.panel.interfaces.listener;

import com.effective.android.panel.view.PanelView;

public interface OnPanelChangeListener {
    /** The soft keyboard is up. */
    void onKeyboard();

    /** Neither keyboard nor panel is up. */
    void onNone();

    /** The panel is up. */
    void onPanel(PanelView panel);

    /** The panel was laid out at a new size. */
    void onPanelSizeChange(PanelView panel, boolean portrait, int oldWidth, int oldHeight, int width, int height);
}
