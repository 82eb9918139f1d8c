// Stand-in for BottomBarItem (com.chaychan.library, a fork not served by any registry): one tab of
// the bottom bar, an icon above a text; app:iconNormal / app:iconSelected / app:itemText /
// app:textColorNormal / app:textColorSelected (values/attrs_stubs.xml) give them for each state.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private final ImageView icon;
    private final TextView text;
    private final Drawable iconNormal;
    private final Drawable iconSelected;
    private final int textColorNormal;
    private final int textColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
        iconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
        textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, 0xff999999);
        textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, 0xff1e88e5);
        CharSequence itemText = a.getText(R.styleable.BottomBarItem_itemText);
        a.recycle();
        icon = new ImageView(context);
        addView(icon);
        text = new TextView(context);
        text.setText(itemText);
        addView(text);
        setStatus(false);
    }

    /** Shows the item selected or not. */
    public void setStatus(boolean selected) {
        setSelected(selected);
        icon.setImageDrawable(selected && iconSelected != null ? iconSelected : iconNormal);
        text.setTextColor(selected ? textColorSelected : textColorNormal);
    }
}
