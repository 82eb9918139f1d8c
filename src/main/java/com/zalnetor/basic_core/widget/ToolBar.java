package com.zalnetor.basic_core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetor.basic_core.R;

/**
 * The screens' title bar: a back image on the left, the title, and on the right a text and up to
 * three images (shown only while they have a picture). In a layout: app:title, app:leftImage,
 * app:rightText, app:rightImage, app:right2Image, app:right3Image. The screen's base class hands
 * the clicks to its leftListener, rightListener (text and first image), right2Listener and
 * right3Listener.
 */
public class ToolBar extends RelativeLayout {
    private final ImageView leftIv;
    private final TextView titleTv;
    private final TextView rightTv;
    private final ImageView rightIv;
    private final ImageView right2Iv;
    private final ImageView right3Iv;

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
        right2Iv = findViewById(R.id.iv_right2);
        right3Iv = findViewById(R.id.iv_right3);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        titleTv.setText(a.getText(R.styleable.ToolBar_title));
        rightTv.setText(a.getText(R.styleable.ToolBar_rightText));
        if (a.hasValue(R.styleable.ToolBar_leftImage)) {
            setLeftImage(a.getResourceId(R.styleable.ToolBar_leftImage, 0));
        }
        setImage(rightIv, a.getResourceId(R.styleable.ToolBar_rightImage, 0));
        setImage(right2Iv, a.getResourceId(R.styleable.ToolBar_right2Image, 0));
        setImage(right3Iv, a.getResourceId(R.styleable.ToolBar_right3Image, 0));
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
     * 0 clears and hides the image.
     */
    public void setRightImage(int resId) {
        setImage(rightIv, resId);
    }

    private static void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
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

    public ImageView getRight2Iv() {
        return right2Iv;
    }

    public ImageView getRight3Iv() {
        return right3Iv;
    }
}
