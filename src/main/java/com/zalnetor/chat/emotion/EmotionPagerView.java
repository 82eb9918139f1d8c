/*
 * Builds a paged emoticon keyboard that edits an EditText. buildEmotionViews sizes square cells
 * from the width and height it is given and splits the list into pages that each end with a delete
 * key. It wires every cell to insert or delete at the cursor, and keeps the passed
 * PageIndicatorView on the current page.
 */
package com.zalnetor.chat.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.zalnetor.chat.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel: pages of emoticons sized to the panel, each page ending with a delete key.
 * A tap puts the emoticon at the cursor of the edit text; the indicator follows the page.
 */
public class EmotionPagerView extends ViewPager {
    private static final int COLUMNS = 7;
    /**
     * A cell whose text equals this deletes instead of inserting.
     */
    private static final String DELETE = "\u232B";

    public EmotionPagerView(@NonNull Context context) {
        this(context, null);
    }

    public EmotionPagerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void buildEmotionViews(PageIndicatorView indicator, EditText editText, List<String> emotions, int width, int height) {
        int cell = width / COLUMNS;
        // Math.max guards a width under 7, where cell is 0, and always gives at least one row.
        int rows = Math.max(1, height / Math.max(1, cell));
        // One slot per page goes to the delete key. Example: width 1080 and height 600 give cell
        // 154, rows 3 and perPage 20, so 40 emoticons fill two pages of 21 cells.
        int perPage = COLUMNS * rows - 1;
        List<View> pages = new ArrayList<>();
        // perPage is at least 6, so the loop always advances; an empty list makes no pages and a
        // count of 0.
        for (int start = 0; start < emotions.size(); start += perPage) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            List<String> keys = new ArrayList<>(emotions.subList(start, Math.min(emotions.size(), start + perPage)));
            keys.add(DELETE);
            for (String key : keys) {
                TextView text = new TextView(getContext());
                text.setText(key);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(22);
                // Cells are cell wide and at most 48dp high.
                text.setLayoutParams(new ViewGroup.LayoutParams(cell, Math.min(cell, ViewUtil.dip2px(getContext(), 48))));
                text.setOnClickListener(v -> {
                    // A negative selection start becomes 0, so the edit goes at the start of the
                    // text.
                    int cursor = Math.max(0, editText.getSelectionStart());
                    if (DELETE.equals(key)) {
                        if (cursor > 0) {
                            // Steps back one code point, not one char, so a two-char emoticon is
                            // removed whole: after one char and a two-char emoticon, cursor 3
                            // gives before 1.
                            int before = Character.offsetByCodePoints(editText.getText(), cursor, -1);
                            editText.getText().delete(before, cursor);
                        }
                    } else {
                        editText.getText().insert(cursor, key);
                    }
                });
                grid.addView(text);
            }
            pages.add(grid);
        }
        // The same prebuilt views are served each time; destroyItem detaches a page so
        // instantiateItem can attach it again.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicator.setCount(pages.size());
        indicator.setSelection(0);
        // Removes all earlier listeners, those of a previous build included, so each swipe updates
        // the indicator once.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelection(position);
            }
        });
    }
}
