/*
 * Makes a floating action button draggable within its parent and tells a click from a drag. The
 * view is its own touch listener. A press stores where the finger and the view started, and each
 * move places the view under the finger, clamped to the parent. A release reports up and clicks
 * only if the finger stayed within a small tolerance. Press and release also go to the optional
 * onTouch callback.
 */
package com.zalnetor.social.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button that can be dragged within its parent; a touch that does not move is
 * a click. Press and release are reported to the touch listener.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Measured in raw pixels per axis: a release within 10 px of the press on both axes counts as
     * a click.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;
    private float downRawX, downRawY, dX, dY;
    private onTouch touch;

    public MovableFloatingActionButton(Context context) {
        this(context, null);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setTouch(onTouch touch) {
        this.touch = touch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // These offsets between view and finger keep the grabbed point under the finger
                // while dragging.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                if (touch != null) {
                    touch.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                // Example: in a 1000 px wide parent, a 100 px button is kept between 0 and 900, so
                // a finger pushing it to 950 leaves it at 900.
                float x = Math.max(0, Math.min(parent.getWidth() - view.getWidth(), event.getRawX() + dX));
                float y = Math.max(0, Math.min(parent.getHeight() - view.getHeight(), event.getRawY() + dY));
                // Zero duration moves the view at once.
                view.animate().x(x).y(y).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touch != null) {
                    touch.onUp();
                }
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    // Every down, move and up is consumed, so this is the only path by which a
                    // click reaches the click listener. Cancel reports onUp but never clicks.
                    return performClick();
                }
                return true;
            default:
                return false;
        }
    }

    public interface onTouch {
        void onDown();

        void onUp();
    }
}
