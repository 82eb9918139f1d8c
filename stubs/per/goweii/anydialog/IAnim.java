// Stand-in for AnyDialog's IAnim (per.goweii.anydialog, not served by any registry).
package per.goweii.anydialog;

import android.animation.Animator;
import android.view.View;

public interface IAnim {
    Animator inAnim(View view);

    Animator outAnim(View view);
}
