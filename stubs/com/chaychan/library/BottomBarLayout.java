// Stand-in for BottomBarLayout (com.chaychan.library, a fork not served by any registry): a row of
// BottomBarItems of which one is selected, by a tap or setCurrentItem, each time telling the
// listener (also when the item was selected already). The fork's switches hide tabs: setPoc(true)
// the push-to-talk tab (item 0), setPost(true) the post tab (item 2), setStatus(true) the status
// feed tab (item 3).
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {
    private static final int POC_ITEM = 0;
    private static final int POST_ITEM = 2;
    private static final int STATUS_ITEM = 3;

    private OnItemSelectedListener listener;
    private int currentItem;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> setCurrentItem(position));
        }
        select(currentItem);
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        int previous = currentItem;
        currentItem = position;
        select(position);
        if (listener != null) {
            View item = getChildAt(position);
            listener.onItemSelected(item instanceof BottomBarItem ? (BottomBarItem) item : null, previous, position);
        }
    }

    public void setPoc(boolean hide) {
        show(POC_ITEM, !hide);
    }

    public void setPost(boolean hide) {
        show(POST_ITEM, !hide);
    }

    public void setStatus(boolean hide) {
        show(STATUS_ITEM, !hide);
    }

    private void show(int position, boolean visible) {
        if (position < getChildCount()) {
            getChildAt(position).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                ((BottomBarItem) getChildAt(i)).setStatus(i == position);
            }
        }
    }
}
