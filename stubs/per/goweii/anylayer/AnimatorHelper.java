// Stand-in for AnyLayer's AnimatorHelper (per.goweii.anylayer, not served by any registry): zoom
// animators whose pivot is taken as a fraction of the target's size when they start.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    public static Animator createDelayedZoomInAnim(View target, float pivotX, float pivotY) {
        return zoom(target, pivotX, pivotY, 0f, 1f);
    }

    public static Animator createDelayedZoomOutAnim(View target, float pivotX, float pivotY) {
        return zoom(target, pivotX, pivotY, 1f, 0f);
    }

    private static Animator zoom(final View target, final float pivotX, final float pivotY, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, from, to),
                ObjectAnimator.ofFloat(target, View.ALPHA, from, to));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // the size is known only once the target is laid out
                target.setPivotX(target.getWidth() * pivotX);
                target.setPivotY(target.getHeight() * pivotY);
            }
        });
        return set;
    }
}
