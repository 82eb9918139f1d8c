// Stand-in for NewbieGuide's OnPageChangedListener (com.app.hubert.guide, not served by any
// registry).
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    /** page: index of the page now shown, from 0. */
    void onPageChanged(int page);
}
