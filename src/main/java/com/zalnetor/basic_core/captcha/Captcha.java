package com.zalnetor.basic_core.captcha;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Slide captcha: a block has to be slid onto the gap shown at a random place on the track. With
 * MODE_BAR the block follows a slider under the track, with MODE_NONBAR it is dragged itself. A
 * stop within 5 % of the gap passes (onAccess with the time taken), any other counts as a failure
 * (onFailed) until the third (onMaxFailed); the text each returns is shown.
 */
public class Captcha extends LinearLayout {
    public static final int MODE_BAR = 0;
    public static final int MODE_NONBAR = 1;
    private static final int MAX = 100;
    private static final int TOLERANCE = 5;
    private static final int BLOCK_DP = 40;
    private static final int MAX_FAILED = 3;

    private final FrameLayout track;
    private final View gap;
    private final View block;
    private final SeekBar seekBar;
    private final TextView tip;
    private final Random random = new Random();
    private CaptchaListener listener;
    private int mode = MODE_BAR;
    private int target;
    private int position;
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int blockPx = Utils.dp2px(context, BLOCK_DP);
        track = new FrameLayout(context);
        track.setBackgroundColor(Color.rgb(0xDD, 0xE6, 0xF0));
        gap = new View(context);
        gap.setBackgroundColor(Color.DKGRAY);
        block = new View(context);
        block.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        track.addView(gap, new FrameLayout.LayoutParams(blockPx, blockPx, Gravity.CENTER_VERTICAL));
        track.addView(block, new FrameLayout.LayoutParams(blockPx, blockPx, Gravity.CENTER_VERTICAL));
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, blockPx * 3));
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    moveBlock(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
        track.setOnTouchListener((v, event) -> {
            if (mode != MODE_NONBAR) {
                return false;
            }
            moveBlock((int) (event.getX() * MAX / Math.max(1, track.getWidth() - block.getWidth())));
            if (event.getAction() == MotionEvent.ACTION_UP) {
                check();
            }
            return true;
        });
        reset();
    }

    public void setMode(int mode) {
        this.mode = mode;
        seekBar.setVisibility(mode == MODE_NONBAR ? GONE : VISIBLE);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * A new gap, the block back at the start.
     */
    public void reset() {
        target = 20 + random.nextInt(MAX - 20);
        moveBlock(0);
        seekBar.setProgress(0);
        startTime = SystemClock.elapsedRealtime();
        post(() -> gap.setTranslationX(offset(target)));
    }

    private void moveBlock(int progress) {
        position = Math.max(0, Math.min(MAX, progress));
        block.setTranslationX(offset(position));
    }

    private float offset(int progress) {
        return (track.getWidth() - block.getWidth()) * progress / (float) MAX;
    }

    private void check() {
        if (listener == null) {
            return;
        }
        if (failCount >= MAX_FAILED) {
            return;
        }
        if (Math.abs(position - target) <= TOLERANCE) {
            tip.setText(listener.onAccess(SystemClock.elapsedRealtime() - startTime));
            return;
        }
        failCount++;
        if (failCount >= MAX_FAILED) {
            tip.setText(listener.onMaxFailed());
        } else {
            tip.setText(listener.onFailed(failCount));
            reset();
        }
    }

    public interface CaptchaListener {
        /**
         * Passed after time ms; returns the text to show.
         */
        String onAccess(long time);

        /**
         * The count-th failure; returns the text to show.
         */
        String onFailed(int count);

        /**
         * The last allowed failure; returns the text to show.
         */
        String onMaxFailed();
    }
}
