// Stand-in for EasyRefreshLayout (com.ajguan.library, not served by any registry): wraps one
// scrolling child; pulling it down past its top shows a spinner and calls onRefreshing() until
// refreshComplete(); pulling it up past its end calls onLoadMore() unless the load model is NONE.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends FrameLayout {
    private final ProgressBar header;
    private final int headerHeight;
    private final int touchSlop;
    private final List<EasyEvent> events = new ArrayList<>();
    private LoadModel loadMoreModel;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(INVISIBLE);
        int size = headerHeight * 4 / 7;
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (headerHeight - size) / 2;
        addView(header, params);
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadMoreModel = model;
    }

    /** Ends the refresh: the spinner goes and the content slides back. */
    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(INVISIBLE);
        View content = content();
        if (content != null) {
            content.animate().translationY(0).start();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            pulling = dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && loadMoreModel != LoadModel.NONE && !content.canScrollVertically(1);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - downY) / 2; // the content follows at half the finger's pace
                if (dy < 0 && loadMoreModel == LoadModel.NONE) {
                    dy = 0;
                }
                content.setTranslationY(dy);
                header.setVisibility(dy >= headerHeight ? VISIBLE : INVISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(content, event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void release(View content, boolean up) {
        float pulled = content.getTranslationY();
        pulling = false;
        if (up && pulled >= headerHeight) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            content.animate().translationY(headerHeight).start();
            for (EasyEvent event : new ArrayList<>(events)) {
                event.onRefreshing();
            }
            return;
        }
        content.animate().translationY(0).start();
        if (up && pulled <= -headerHeight) {
            for (EasyEvent event : new ArrayList<>(events)) {
                event.onLoadMore();
            }
        }
    }
}
