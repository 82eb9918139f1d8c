/*
 * Draws three filled circles that grow from the view's centre and fade as they grow, driven by a
 * repeating animator. startWaveAnimation creates the animator, whose updates store a phase from 0
 * to 1 in mPhase and request a redraw; onDraw turns that shared phase into one radius and alpha
 * per wave. stopWaveAnimation cancels and drops the animator, and because onDraw returns early
 * while the animator is null, the view stays blank until the next start.
 */
package com.zalnetor.pocsdk.weigets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waves spreading from the centre while a call connects.
 */
public class BluetoothConnAnimView extends View {
    private static final int WAVES = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;

    public BluetoothConnAnimView(Context context) {
        this(context, null);
    }

    public BluetoothConnAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x3A, 0x8E, 0xE6));
    }

    public void startWaveAnimation() {
        // Clears any running animator first, so a repeated start restarts from phase 0 instead of
        // leaving an earlier animator still updating mPhase.
        stopWaveAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopWaveAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        // The largest radius is half the shorter side, so the outermost circle reaches the nearer
        // pair of edges but does not cross them.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < WAVES; i++) {
            // Spaces the waves a third of a cycle apart and wraps at 1. For example, with phase
            // 0.8, wave 2 gives (0.8 + 0.667) % 1 = 0.467, so radius 0.467 × max and alpha
            // (int)(255 × 0.533) = 135; alpha falls to zero as a wave reaches the edge.
            float f = (mPhase + i / (float) WAVES) % 1f;
            mPaint.setAlpha((int) (255 * (1f - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, mPaint);
        }
    }
}
