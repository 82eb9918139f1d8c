/*
 * Swipes are blocked by having both touch hooks report the event as unhandled while noScroll is
 * set.
 */
package com.zalnetor.basic_core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages the user can't swipe while setNoScroll(true); code still changes pages.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while noScroll is set the pager's own touch handling never
        // sees the event.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the page's child views, so their own clicks and
        // scrolls keep working.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
