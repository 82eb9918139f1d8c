/*
 * Draws a sine wave across the view and animates it by shifting its phase with a self-posting
 * frame runnable every 40 ms. running says whether the wave moves and has height. paused suspends
 * the frames without clearing running, so onResume can restart them. With running false, the line
 * is drawn flat.
 */
package com.zalnetor.social.widgets.wavelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sound wave drawn across the view; it moves while the animation runs (talking) and lies flat
 * otherwise. The screens stop it when they pause and release it when they close.
 */
public class WaveLineView extends View {
    private static final long FRAME_MS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private boolean paused;
    private float phase;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 0.35f;
            invalidate();
            if (running && !paused) {
                // Posting stops by itself once the wave is stopped or paused.
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2196F3"));
    }

    public void startAnim() {
        running = true;
        // Removing pending frames first keeps a single chain, since two chains would advance the
        // phase twice as fast. While paused, this draws one frame and does not repost.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    public void onResume() {
        paused = false;
        if (running) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    public void onPause() {
        paused = true;
        removeCallbacks(frame);
    }

    public void release() {
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = running ? getHeight() / 3f : 0;
        path.reset();
        path.moveTo(0, middle);
        for (int x = 0; x <= width; x += 4) {
            // Three full waves span the width, shifted by phase. Math.max guards against a zero
            // width.
            double angle = 2 * Math.PI * x / Math.max(1, width) * 3 + phase;
            // The second sine fades the wave to zero at both edges. At mid-width it is 1, so the
            // peak reaches a third of the height.
            path.lineTo(x, (float) (middle + amplitude * Math.sin(angle) * Math.sin(Math.PI * x / Math.max(1, width))));
        }
        canvas.drawPath(path, paint);
    }
}
