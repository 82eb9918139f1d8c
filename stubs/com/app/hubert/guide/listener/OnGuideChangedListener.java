// Stand-in for NewbieGuide's OnGuideChangedListener (com.app.hubert.guide, not served by any
// registry).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    /** The guide's first page is up. */
    void onShowed(Controller controller);

    /** The guide is gone, after its last page or on Controller.remove(). */
    void onRemoved(Controller controller);
}
