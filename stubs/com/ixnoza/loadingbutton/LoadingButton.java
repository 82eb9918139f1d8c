// Stand-in for LoadingButton (com.ixnoza.loadingbutton, whose R class is in the first commit; the
// library itself is not published): a DrawableTextView button that start() turns into a spinning
// CircularProgressDrawable (at the loading position, optionally shrinking the button to a circle);
// complete() / fail() show the end drawable (app:endCompleteDrawable / app:endFailDrawable, else a
// green / red dot) for a while and then give back the text; cancel() gives it back at once. Its
// attributes come through the given R.
package com.ixnoza.loadingbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.ixnoza.drawabletextview.DrawableTextView;

public class LoadingButton extends DrawableTextView {
    private static final int COMPLETE_COLOR = 0xff43a047;
    private static final int FAIL_COLOR = 0xffe53935;

    private final CircularProgressDrawable loadingDrawable;
    private Drawable endCompleteDrawable;
    private Drawable endFailDrawable;
    private boolean enableShrink;
    private boolean disableClickOnLoading;
    private boolean restoreTextWhenEnd;
    private int shrinkDuration;
    private int loadingPosition;
    private int endDrawableKeepDuration;
    private int endDrawableAppearTime;
    private int loadingEndDrawableSize;
    private OnLoadingListener onLoadingListener;
    private boolean loading;
    private CharSequence savedText;
    private int savedWidth;
    private int savedLayoutWidth;
    private ValueAnimator shrink;
    private final Runnable endDrawableKept = this::restore;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableCenterDrawables = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        disableClickOnLoading = a.getBoolean(R.styleable.LoadingButton_disableClickOnLoading, true);
        enableShrink = a.getBoolean(R.styleable.LoadingButton_enableShrink, false);
        endCompleteDrawable = a.getDrawable(R.styleable.LoadingButton_endCompleteDrawable);
        endFailDrawable = a.getDrawable(R.styleable.LoadingButton_endFailDrawable);
        endDrawableAppearTime = a.getInt(R.styleable.LoadingButton_endDrawableAppearTime, 300);
        endDrawableKeepDuration = a.getInt(R.styleable.LoadingButton_endDrawableDuration, 900);
        int color = a.getColor(R.styleable.LoadingButton_loadingDrawableColor, getCurrentTextColor());
        loadingPosition = a.getInt(R.styleable.LoadingButton_loadingDrawablePosition, 0);
        loadingEndDrawableSize = a.getDimensionPixelSize(R.styleable.LoadingButton_loadingEndDrawableSize, (int) (getTextSize() * 2));
        restoreTextWhenEnd = a.getBoolean(R.styleable.LoadingButton_restoreTextWhenEnd, true);
        shrinkDuration = a.getInt(R.styleable.LoadingButton_shrinkDuration, 450);
        a.recycle();
        loadingDrawable = new CircularProgressDrawable(context);
        loadingDrawable.setColorSchemeColors(color);
        if (endCompleteDrawable == null) {
            endCompleteDrawable = dot(COMPLETE_COLOR);
        }
        if (endFailDrawable == null) {
            endFailDrawable = dot(FAIL_COLOR);
        }
    }

    private static Drawable dot(int color) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(color);
        return dot;
    }

    public interface OnLoadingListener {
        void onLoadingStart();
    }

    public static class OnLoadingListenerAdapter implements OnLoadingListener {
        @Override
        public void onLoadingStart() {
        }
    }

    public LoadingButton setEnableShrink(boolean enable) {
        enableShrink = enable;
        return this;
    }

    public LoadingButton setDisableClickOnLoading(boolean disable) {
        disableClickOnLoading = disable;
        return this;
    }

    public LoadingButton setShrinkDuration(int millis) {
        shrinkDuration = millis;
        return this;
    }

    public LoadingButton setRestoreTextWhenEnd(boolean restore) {
        restoreTextWhenEnd = restore;
        return this;
    }

    public LoadingButton setLoadingStrokeWidth(int width) {
        loadingDrawable.setStrokeWidth(width);
        return this;
    }

    /** 0 start, 1 top, 2 end, 3 bottom. */
    public LoadingButton setLoadingPosition(int position) {
        loadingPosition = position;
        return this;
    }

    public LoadingButton setEndDrawableKeepDuration(int millis) {
        endDrawableKeepDuration = millis;
        return this;
    }

    public LoadingButton setLoadingEndDrawableSize(int size) {
        loadingEndDrawableSize = size;
        return this;
    }

    public LoadingButton setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
        return this;
    }

    @Override
    public boolean performClick() {
        return !(loading && disableClickOnLoading) && super.performClick();
    }

    public void start() {
        if (loading) {
            return;
        }
        removeCallbacks(endDrawableKept);
        loading = true;
        savedText = getText();
        show(loadingDrawable);
        loadingDrawable.start();
        if (enableShrink) {
            savedWidth = getWidth();
            savedLayoutWidth = getLayoutParams().width;
            animateWidth(getWidth(), getHeight(), getHeight());
        }
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingStart();
        }
    }

    public void complete() {
        end(endCompleteDrawable);
    }

    public void fail() {
        end(endFailDrawable);
    }

    /** Stops loading and gives the text back at once. */
    public void cancel() {
        removeCallbacks(endDrawableKept);
        restore();
    }

    private void end(Drawable endDrawable) {
        if (!loading) {
            return;
        }
        loadingDrawable.stop();
        show(endDrawable);
        endDrawable.setAlpha(0);
        ValueAnimator appear = ValueAnimator.ofInt(0, 255).setDuration(endDrawableAppearTime);
        appear.addUpdateListener(animation -> endDrawable.setAlpha((int) animation.getAnimatedValue()));
        appear.start();
        postDelayed(endDrawableKept, endDrawableAppearTime + endDrawableKeepDuration);
    }

    private void restore() {
        boolean wasLoading = loading;
        loading = false;
        loadingDrawable.stop();
        setCompoundDrawablesRelative(null, null, null, null);
        if (wasLoading && restoreTextWhenEnd && savedText != null) {
            setText(savedText);
        }
        if (wasLoading && enableShrink && savedWidth > 0) {
            animateWidth(getWidth(), savedWidth, savedLayoutWidth);
        }
    }

    private void show(Drawable drawable) {
        drawable.setBounds(0, 0, loadingEndDrawableSize, loadingEndDrawableSize);
        Drawable[] sides = new Drawable[4];
        sides[Math.max(0, Math.min(3, loadingPosition))] = drawable;
        setCompoundDrawablesRelative(sides[0], sides[1], sides[2], sides[3]);
    }

    /** Animates the width from one size to another, leaving the layout width finalWidth at the end. */
    private void animateWidth(int from, int to, final int finalWidth) {
        if (shrink != null) {
            shrink.cancel();
        }
        shrink = ValueAnimator.ofInt(from, to).setDuration(shrinkDuration);
        shrink.addUpdateListener(animation -> setLayoutWidth((int) animation.getAnimatedValue()));
        shrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setLayoutWidth(finalWidth);
            }
        });
        shrink.start();
    }

    private void setLayoutWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }
}
