// Stand-in for AnyDialog's AnimHelper (per.goweii.anydialog, not served by any registry): zoom
// animators about the view's centre.
package per.goweii.anydialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class AnimHelper {
    private AnimHelper() {
    }

    public static Animator createZoomInAnim(View view) {
        return zoom(view, 0f, 1f);
    }

    public static Animator createZoomOutAnim(View view) {
        return zoom(view, 1f, 0f);
    }

    private static Animator zoom(View view, float from, float to) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                PropertyValuesHolder.ofFloat(View.ALPHA, from, to));
    }
}
