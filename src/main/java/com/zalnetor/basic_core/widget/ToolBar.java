package com.zalnetor.basic_core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetor.basic_core.R;

/**
 * The screens' title bar: a back image on the left, the title (app:title in a layout), and a
 * text and an image on the right. The screen's base class hands the clicks on the left and the
 * right to its leftListener and rightListener.
 */
public class ToolBar extends RelativeLayout {
    private final ImageView leftIv;
    private final TextView titleTv;
    private final TextView rightTv;
    private final ImageView rightIv;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.basic_core_toolbar, this, true);
        leftIv = findViewById(R.id.iv_left);
        titleTv = findViewById(R.id.tv_title);
        rightTv = findViewById(R.id.tv_right);
        rightIv = findViewById(R.id.iv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        titleTv.setText(a.getText(R.styleable.ToolBar_title));
        a.recycle();
    }

    public void setTiltle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(String title) {
        setTiltle(title);
    }

    public void setTiltleColor(int color) {
        titleTv.setTextColor(color);
    }

    public void setRightColor(int color) {
        rightTv.setTextColor(color);
    }

    /**
     * 0 clears the image.
     */
    public void setLeftImage(int resId) {
        leftIv.setImageResource(resId);
    }

    /**
     * 0 clears the image.
     */
    public void setRightImage(int resId) {
        rightIv.setImageResource(resId);
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }
}
