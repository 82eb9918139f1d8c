// Stand-in for AREditText's ARE_ToolbarDefault (com.chinalwb.are, a fork not served by any
// registry): a horizontally scrolling row of the tool items' buttons.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;

import java.util.ArrayList;
import java.util.List;

public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {
    private final LinearLayout row;
    private final List<ARE_ToolItem_Abstract> items = new ArrayList<>();
    private AREditText editText;

    public ARE_ToolbarDefault(Context context) {
        this(context, null);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    @Override
    public void addToolbarItem(ARE_ToolItem_Abstract toolItem) {
        toolItem.setToolbar(this);
        items.add(toolItem);
        row.addView(toolItem.getView(getContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ARE_ToolItem_Abstract item : items) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    @Override
    public AREditText getEditText() {
        return editText;
    }
}
