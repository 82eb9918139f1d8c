/*
 * A frame holding one centred icon that a tap toggles between liked and not liked. The icon is a
 * drawn oval, filled when liked and outlined otherwise, and sized through its layout params. Each
 * tap changes the state and then notifies the listener. setLiked on its own changes only the look.
 */
package com.zalnetor.social.widgets.likebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A like toggle: a tap turns it on or off and tells the listener; a liked button shows a red
 * icon, an unliked one a grey outline.
 */
public class LikeButton extends FrameLayout {
    private final ImageView icon;
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Must follow addView, since it writes into the icon's layout params.
        setIconSizeDp(20);
        setOnClickListener(v -> {
            // The state flips before the listener runs, so the listener call matches the new
            // state.
            setLiked(!liked);
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    public void setIconSizeDp(int dp) {
        int size = (int) Utils.dipToPixels(getContext(), dp);
        icon.getLayoutParams().width = size;
        icon.getLayoutParams().height = size;
        icon.requestLayout();
    }

    public void setLiked(Boolean liked) {
        // A null value counts as not liked.
        this.liked = liked != null && liked;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (this.liked) {
            drawable.setColor(Color.parseColor("#F44336"));
        } else {
            drawable.setStroke((int) Utils.dipToPixels(getContext(), 1.5f), Color.GRAY);
        }
        icon.setImageDrawable(drawable);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }
}
