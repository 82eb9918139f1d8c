// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide, not served by any registry): a
// guide layout shown on one side of a highlighted view (Gravity.TOP: above it, else below it),
// aligned to its left edge; subclasses fill the layout in and shift it.
package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    private final int layoutRes;
    private final int gravity;

    public RelativeGuide(int layoutRes, int gravity) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
    }

    /** Where the guide layout goes, in pixels within the guide's layer. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
    }

    /** Called once the guide layout is inflated, before it shows. */
    protected void onLayoutInflated(View view) {
    }

    /** Called with the place worked out from the highlight; change it to move the layout. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
    }

    /** Used by the guide's Controller. */
    public View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        onLayoutInflated(view);
        return view;
    }

    /** Used by the guide's Controller, once the layer and the guide layout are measured. */
    public void place(View guideLayout, Rect highlight, ViewGroup parent) {
        MarginInfo margin = new MarginInfo();
        margin.leftMargin = highlight.left;
        margin.topMargin = gravity == Gravity.TOP ? highlight.top - guideLayout.getMeasuredHeight() : highlight.bottom;
        offsetMargin(margin, parent, guideLayout);
        guideLayout.layout(margin.leftMargin, margin.topMargin,
                margin.leftMargin + guideLayout.getMeasuredWidth(), margin.topMargin + guideLayout.getMeasuredHeight());
    }
}
