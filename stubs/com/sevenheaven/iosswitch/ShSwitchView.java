// Stand-in for ShSwitchView (com.sevenheaven.iosswitch, not served by any registry): an on/off
// switch drawn as a rounded track (the tint colour when on, grey when off) with a white knob; a tap
// toggles it, slides the knob and tells the listener. setOn() changes it without telling.
package com.sevenheaven.iosswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShSwitchView extends View {
    private static final int OFF_COLOR = 0xffd0d0d0;
    private static final int KNOB_COLOR = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int tintColor = 0xff4cd964;
    private boolean on;
    /** 0: knob at the left (off) .. 1: at the right (on). */
    private float position;
    private ValueAnimator slide;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setOn(!on, true);
            if (listener != null) {
                listener.onSwitchStateChange(on);
            }
        });
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        setOn(on, false);
    }

    private void setOn(boolean on, boolean animate) {
        this.on = on;
        if (slide != null) {
            slide.cancel();
        }
        float target = on ? 1f : 0f;
        if (!animate) {
            position = target;
            invalidate();
            return;
        }
        slide = ValueAnimator.ofFloat(position, target).setDuration(200);
        slide.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        slide.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec), resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(on ? tintColor : OFF_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height * 0.08f;
        float knobCenter = radius + position * (getWidth() - height);
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(knobCenter, radius, radius - inset, paint);
    }
}
