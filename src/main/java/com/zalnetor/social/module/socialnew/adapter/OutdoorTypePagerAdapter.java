/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches the view for
 * a position and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches it again, so each page reuses its view instead of inflating one.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a tag panel: each page is one of the given views (a grid of tags).
 */
public class OutdoorTypePagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public OutdoorTypePagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // addView throws IllegalStateException for a child that already has a parent, so any old
        // parent gives the view up first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
