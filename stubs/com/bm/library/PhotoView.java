// Stand-in for PhotoView (com.bm.library, not served by any registry): an ImageView that, once
// enable()d, zooms with a pinch (1x to 4x) or a double tap (1x / 2.5x about the tap) and pans while
// zoomed; a single tap clicks, a long press long-clicks. disenable() resets and stops the zooming.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomEnabled;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                float maxX = (scale - 1f) * getWidth();
                float maxY = (scale - 1f) * getHeight();
                setTranslationX(clamp(getTranslationX() - distanceX * scale, -maxX, maxX));
                setTranslationY(clamp(getTranslationY() - distanceY * scale, -maxY, maxY));
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disenable() {
        zoomEnabled = false;
        zoomTo(1f, 0, 0);
    }

    /** Scales the view about (focusX, focusY), in its own coordinates, within 1x to 4x. */
    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = clamp(newScale, 1f, MAX_SCALE);
        if (scale == 1f) {
            setPivotX(focusX);
            setPivotY(focusY);
        }
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // zoomed in, a drag pans the photo rather than turning the pager's page
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
