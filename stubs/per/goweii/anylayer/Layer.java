// Stand-in for AnyLayer's Layer (per.goweii.anylayer, not served by any registry): the type the
// project's dialogs and their listeners pass around, and the callback interfaces they implement.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public abstract class Layer {

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShow();

    /** A view of the content, or null before the content view is set. */
    public abstract <V extends View> V getView(int id);

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    public interface OnDismissListener {
        void onDismissing(Layer layer);

        void onDismissed(Layer layer);
    }

    public interface OnVisibleChangeListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }
}
