/*
 * A text view that acts as a drop-down list. The constructor reads android:entries into items,
 * builds a modal ListPopupWindow anchored to the view over those items, and opens it on tap.
 * Picking a row sets the text, closes the popup and reaches the optional listener. The first item
 * is shown at start.
 */
package com.zalnetor.social.module.socialnew.view.nicespinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text view showing the picked one of its items (android:entries); a tap opens the item list
 * below it, and picking an item shows it and tells the listener.
 */
public class MyNiceSpinner extends AppCompatTextView {
    private final List<CharSequence> items = new ArrayList<>();
    private final ListPopupWindow popup;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public MyNiceSpinner(Context context) {
        this(context, null);
    }

    public MyNiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only the entries attribute. A missing attribute gives null, which leaves the list
        // empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = array.getTextArray(0);
        array.recycle();
        if (entries != null) {
            items.addAll(Arrays.asList(entries));
        }
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        // The ArrayAdapter wraps this items list, so popup row positions match the indices used by
        // setSelectedIndex and getItemAtPosition.
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            popup.dismiss();
            if (onSpinnerItemSelectedListener != null) {
                onSpinnerItemSelectedListener.onItemSelected(this, view, position, id);
            }
        });
        setOnClickListener(v -> popup.show());
        // With no entries nothing is selected, and the text stays as the layout set it.
        if (!items.isEmpty()) {
            setSelectedIndex(0);
        }
    }

    private void setSelectedIndex(int position) {
        setText(items.get(position));
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to size-1.
     */
    public Object getItemAtPosition(int position) {
        return items.get(position);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener onSpinnerItemSelectedListener) {
        this.onSpinnerItemSelectedListener = onSpinnerItemSelectedListener;
    }
}
