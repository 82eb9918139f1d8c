/*
 * Styles a text view as a rounded count badge and places it over another view. setTargetView
 * replaces the target in its parent with a new FrameLayout. That frame holds the target, stretched
 * to fill it, and this badge on top at the end-top corner. setBadgeCount sets the text and hides
 * the badge when the count is not positive.
 */
package com.zalnetor.social.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count badge laid over a target view: the target is wrapped in a frame that also holds
 * the badge. A count of zero or less hides it.
 */
public class YCRedDotView extends AppCompatTextView {
    private int badgeCount;

    public YCRedDotView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * context.getResources().getDisplayMetrics().density));
        GradientDrawable background = new GradientDrawable();
        // A radius above half the badge height rounds the ends fully.
        background.setCornerRadius(100);
        background.setColor(Color.RED);
        setBackground(background);
        // The gravity and margin setters cast to FrameLayout.LayoutParams and rely on these
        // params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setBadgeCount(0);
    }

    public void setTargetView(View target) {
        // Detaches from an earlier target first, so one badge is never in two frames.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target without a parent cannot be wrapped, and the badge is then left detached.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        // Reusing the target's index and layout params puts the frame exactly where the target
        // was.
        parent.addView(frame, index, params);
    }

    public void setRedHotViewGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        // Example: 150 shows "99+", while 0 or a negative count keeps its text but hides the
        // badge.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
