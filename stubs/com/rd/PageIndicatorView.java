// Stand-in for PageIndicatorView (com.rd, not served by any registry): a row of dots, one per
// page, the selected page's dot in a stronger colour; its owner (the emotion pager) sets the
// count and the selection, or a ViewPager's adapter and pages set them.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private static final int SELECTED_COLOR = 0xff757575;
    private static final int UNSELECTED_COLOR = 0xffd6d6d6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    /** How many pages, so dots, there are. */
    public void setCount(int count) {
        this.count = count;
        selection = Math.max(0, Math.min(selection, count - 1));
        requestLayout();
        invalidate();
    }

    /** The page shown. */
    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    /** Follows the pager: one dot per page of its adapter, the current page selected. */
    public void setViewPager(ViewPager pager) {
        setCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        setSelection(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float x = (getWidth() - count * step) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
