// Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, not served by any registry): a layer
// laid over the activity's window (a full-size view added to its decor view) that shows the content
// view with the gravity, background, animation and click bindings asked for, and dismisses on the
// calls, outside touches and back key it is set up for.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer extends Layer {

    public enum AnimStyle {
        /** The content slides up into place and back down. */
        BOTTOM
    }

    final Activity activity;
    final FrameLayout container;
    private View content;
    private int contentLayoutId;
    private int backgroundColor;
    private int gravity = Gravity.NO_GRAVITY;
    private boolean avoidStatusBar;
    boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    boolean outsideInterceptTouchEvent = true;
    private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private AnimatorCreator contentAnimator;
    private AnimStyle animStyle;
    private OnVisibleChangeListener onVisibleChangeListener;
    private OnDismissListener onDismissListener;
    private boolean showing;
    private Animator running;

    DialogLayer(Activity activity) {
        this.activity = activity;
        container = new LayerView(activity);
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || !showing) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });
    }

    public DialogLayer contentView(int layoutId) {
        if (content != null) {
            container.removeView(content);
            content = null;
        }
        contentLayoutId = layoutId;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer avoidStatusBar(boolean avoid) {
        avoidStatusBar = avoid;
        return this;
    }

    /** The binder runs each time the layer shows, after its content view is in place. */
    public DialogLayer bindData(DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    /** A later listener for the same view replaces the earlier one. */
    public DialogLayer onClick(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clickListeners.put(id, listener);
            if (content != null) {
                bindClick(id);
            }
        }
        return this;
    }

    public DialogLayer onClickToDismiss(int... viewIds) {
        return onClick((layer, view) -> layer.dismiss(), viewIds);
    }

    public DialogLayer contentAnimator(AnimatorCreator creator) {
        contentAnimator = creator;
        return this;
    }

    public DialogLayer animStyle(AnimStyle style) {
        animStyle = style;
        return this;
    }

    public DialogLayer onVisibleChangeListener(OnVisibleChangeListener listener) {
        onVisibleChangeListener = listener;
        return this;
    }

    public DialogLayer onDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        if (running != null) {
            running.cancel(); // a dismissal still animating ends now
        }
        ensureContent();
        showing = true;
        container.setBackgroundColor(backgroundColor);
        container.setPadding(0, avoidStatusBar ? statusBarHeight() : 0, 0, 0);
        if (content != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            if (gravity != Gravity.NO_GRAVITY) {
                params.gravity = gravity;
            } else if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.CENTER;
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.requestFocus();
        for (DataBinder binder : dataBinders) {
            binder.bindData(this);
        }
        if (onVisibleChangeListener != null) {
            onVisibleChangeListener.onShow(this);
        }
        if (content != null) {
            // the animators need the laid-out size of the content
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (showing && running == null) {
                        running = createAnimator(true);
                        if (running != null) {
                            running.start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (running != null) {
            running.cancel(); // the animation in
            running = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismissing(this);
        }
        Animator out = content != null && content.isLaidOut() ? createAnimator(false) : null;
        if (out == null) {
            detach();
            return;
        }
        running = out;
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                detach();
            }
        });
        out.start();
    }

    @Override
    public boolean isShow() {
        return showing;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        ensureContent();
        return content == null ? null : (V) content.findViewById(id);
    }

    /** Places the content once the layer is laid out; a dialog leaves it where its gravity put it. */
    void placeContent(View content) {
    }

    private void ensureContent() {
        if (content != null || contentLayoutId == 0) {
            return;
        }
        content = LayoutInflater.from(activity).inflate(contentLayoutId, container, false);
        container.addView(content);
        for (int i = 0; i < clickListeners.size(); i++) {
            bindClick(clickListeners.keyAt(i));
        }
    }

    private void bindClick(int id) {
        View view = content.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> clickListeners.get(id).onClick(this, v));
        }
    }

    private void detach() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismissed(this);
        }
        if (onVisibleChangeListener != null) {
            onVisibleChangeListener.onDismiss(this);
        }
    }

    private Animator createAnimator(boolean in) {
        if (contentAnimator != null) {
            return in ? contentAnimator.createInAnimator(content) : contentAnimator.createOutAnimator(content);
        }
        if (animStyle != AnimStyle.BOTTOM) {
            return null;
        }
        float below = content.getHeight();
        return ObjectAnimator.ofPropertyValuesHolder(content,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, in ? below : 0f, in ? 0f : below),
                PropertyValuesHolder.ofFloat(View.ALPHA, in ? 0f : 1f, in ? 1f : 0f));
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    /** The layer's full-window view: touches outside the content dismiss and/or pass through. */
    private final class LayerView extends FrameLayout {
        LayerView(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (content != null) {
                placeContent(content);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inContent = content != null
                    && event.getX() >= content.getLeft() && event.getX() < content.getRight()
                    && event.getY() >= content.getTop() && event.getY() < content.getBottom();
            if (!inContent && event.getActionMasked() == MotionEvent.ACTION_DOWN && cancelableOnTouchOutside) {
                dismiss();
            }
            return inContent || outsideInterceptTouchEvent;
        }
    }
}
