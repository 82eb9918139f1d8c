// Stand-in for AnyDialog (per.goweii.anydialog, not served by any registry): an android.app.Dialog
// with a full-window, translucent window that shows the content view at the gravity and on the
// background asked for, runs the content animations, and closes on outside touches and the back key
// as it is set up to.
package per.goweii.anydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AnyDialog extends Dialog {
    private final FrameLayout container;
    private View content;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private IDataBinder dataBinder;
    private IAnim contentAnim;
    private boolean closing;

    public AnyDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        container = new FrameLayout(context);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                cancel();
            }
        });
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static AnyDialog with(Context context) {
        return new AnyDialog(context);
    }

    public AnyDialog contentView(int layoutId) {
        container.removeAllViews();
        content = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
        content.setClickable(true); // a touch on the content is no touch outside
        container.addView(content);
        return this;
    }

    public AnyDialog backgroundColorInt(int color) {
        container.setBackgroundColor(color);
        return this;
    }

    public AnyDialog cancelableOnClickKeyBack(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public AnyDialog cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyDialog bindData(IDataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    public AnyDialog contentAnim(IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public View getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        closing = false;
        if (content != null) {
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        }
        super.show();
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        if (content != null && contentAnim != null) {
            // the animator needs the laid-out size of the content
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    contentAnim.inAnim(content).start();
                    return true;
                }
            });
        }
    }

    /** With a content animation the window closes when the animation out ends. */
    @Override
    public void dismiss() {
        if (closing || !isShowing()) {
            return;
        }
        closing = true;
        if (content == null || contentAnim == null || !content.isLaidOut()) {
            super.dismiss();
            return;
        }
        Animator out = contentAnim.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnyDialog.super.dismiss();
            }
        });
        out.start();
    }
}
