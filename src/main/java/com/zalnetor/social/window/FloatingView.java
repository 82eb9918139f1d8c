/*
 * A round text button that an Activity lays over its content view for hold-to-talk. With a touch
 * callback set, it takes the whole gesture and reports press and release. While talking, a timer
 * on the main looper fills endTime every 100 ms and shows whole seconds, and the background colour
 * marks the talking state. micStatus maps a level to background opacity. dismissFloatView stops
 * the timer before removing the view.
 */
package com.zalnetor.social.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnetor.social.R;

/**
 * The floating talk button laid over a screen: held down it reports press and release, while
 * talking it counts the talk time (endTime, in ms since startTimer) and shows the microphone level.
 */
public class FloatingView extends AppCompatTextView {
    private static final long TICK_MS = 100;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GradientDrawable background = new GradientDrawable();
    private onTouch touch;
    private long startTime;
    /**
     * Talk time in ms since startTimer, updated while the timer runs.
     */
    public long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            endTime = SystemClock.elapsedRealtime() - startTime;
            // Example: 2350 ms shows "2".
            setText(String.valueOf(endTime / 1000));
            handler.postDelayed(this, TICK_MS);
        }
    };

    public FloatingView(Activity activity) {
        super(activity);
        this.activity = activity;
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        // A 64 dp square at the bottom end, set in from the side by a third of its size and from
        // the bottom by twice its size.
        params.setMargins(0, 0, size / 3, size * 2);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText(R.string.social_talk);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#2196F3"));
        setBackground(background);
    }

    public void setTouch(onTouch touch) {
        this.touch = touch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touch == null) {
            // Without a callback, the usual click handling applies.
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touch.onDown();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touch.onUp();
        }
        // Consuming the down keeps the rest of the gesture coming, so onUp gets reported.
        return true;
    }

    /**
     * Lays the button over the activity's content.
     */
    public void showFloat() {
        // Checking the parent keeps the view from being added twice.
        if (getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
        }
    }

    public void dismissFloatView() {
        stopTimer();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void startTimer() {
        startTime = SystemClock.elapsedRealtime();
        endTime = 0;
        background.setColor(Color.parseColor("#F44336"));
        // Removing a pending tick first keeps one loop running when the timer is started again.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopTimer() {
        // endTime keeps its value from the last tick, which can be up to 100 ms short of the real
        // talk length.
        handler.removeCallbacks(tick);
        background.setColor(Color.parseColor("#2196F3"));
        setText(R.string.social_talk);
    }

    /**
     * Shows the microphone level (dB, 0 to about 90) as the button's opacity.
     */
    public void micStatus(double db) {
        // Levels are clamped to 0..90 and mapped to alpha 128..255. For example, 45 dB gives 128 +
        // 63.5, truncated to 191.
        getBackground().setAlpha((int) (128 + Math.min(127, Math.max(0, db) * 127 / 90)));
    }

    public interface onTouch {
        void onDown();

        void onUp();
    }
}
