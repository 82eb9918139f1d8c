/*
 * Lays out up to nine child views in a three-column grid of square cells with a fixed gap.
 * setAdapter rebuilds the children from the adapter and wires each one to report its position on
 * tap. onMeasure and onLayout then share cellSize, which depends on the child count. As a result,
 * a lone child is drawn twice as large and spans two columns.
 */
package com.zalnetor.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Up to nine images in a grid of three columns (one image takes two columns), each made by the
 * adapter; a tap on an image reports its position.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private final int gap;
    private OnImageClickListener onImageClickListener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        // A null adapter counts as zero, so getView is not called and the grid ends up empty.
        // Counts above nine are cut to nine.
        int count = Math.min(adapter == null ? 0 : adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int position = i;
            View child = adapter.getView(this, i);
            child.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position, v);
                }
            });
            addView(child);
        }
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    private int cellSize(int width) {
        // Example: a content width of 300 and a gap of 4 give (300 - 8) / 3 = 97 per cell. With
        // one child the cell becomes 97 * 2 + 4 = 198.
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        return getChildCount() == 1 ? cell * 2 + gap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rows round up: 4 children need 2 rows, giving a height of 2 * cell plus one gap plus
        // padding. With no children the height is 0.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = count == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits in column i % 3 and row i / 3, so index 4 lands in the second row,
            // middle column.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Makes the grid's images.
     */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View getView(ViewGroup parent, int position);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
