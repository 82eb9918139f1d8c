/*
 * A View that paints a rounded track, a fill whose width is progress over maxProgress, and
 * centered text from text(). Each setter stores its value and calls invalidate so that onDraw
 * paints again. finishLoad sets a flag that makes the text read complete even while stop is set,
 * and no method of the class clears it.
 */
package com.zalnetor.basic_core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnetor.basic_core.R;

/**
 * A progress bar with its percentage written on it; it reads "complete" after finishLoad() and
 * "stopped" while setStop(true).
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxProgress = 100;
    private float progress;
    private boolean stop;
    private boolean finished;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Fourteen scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Progress already stored is not clamped again against the new maximum.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * progress out of the maximum; more than the maximum counts as the maximum.
     */
    public void setProgress(float progress) {
        this.progress = Math.min(progress, maxProgress);
        invalidate();
    }

    public void finishLoad() {
        finished = true;
        setProgress(maxProgress);
    }

    public void setStop(boolean stop) {
        this.stop = stop;
        invalidate();
    }

    /**
     * The text on the bar: the percentage, "stopped" or "complete".
     */
    private String text() {
        if (finished) {
            return getContext().getString(R.string.basic_core_progress_complete);
        }
        if (stop) {
            return getContext().getString(R.string.basic_core_progress_stopped);
        }
        // A zero or negative maximum shows 0% instead of dividing by zero; e.g. progress 37.5 of
        // 100 gives 37.5, which rounds to 38%.
        return (maxProgress <= 0 ? 0 : Math.round(progress * 100 / maxProgress)) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.rgb(0xDD, 0xE6, 0xF0));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The same rect is reused and only its right edge moves to the filled share; e.g. width
        // 400 at progress 25 of 100 gives right = 100. Half the height as radius makes both ends
        // round.
        rect.right = maxProgress <= 0 ? 0 : getWidth() * progress / maxProgress;
        paint.setColor(stop ? Color.GRAY : Color.rgb(0x1E, 0x6F, 0xD9));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.BLACK);
        // ascent is negative, so moving the baseline by half of descent plus ascent puts the
        // middle of the glyphs on the middle of the bar.
        canvas.drawText(text(), getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
