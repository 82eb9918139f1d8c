// Stand-in for AnyLayer's entry point (per.goweii.anylayer, not served by any registry): makes the
// dialog and popup layers that are laid over an activity's window.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.ref.WeakReference;

public final class AnyLayer {
    /** The activity of the latest layer, for dialog() and for contexts that aren't an activity. */
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    private AnyLayer() {
    }

    public static DialogLayer dialog() {
        return new DialogLayer(activityOf(null));
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(activityOf(context));
    }

    public static PopupLayer popup(View target) {
        return new PopupLayer(activityOf(target.getContext()), target);
    }

    private static Activity activityOf(Context context) {
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                lastActivity = new WeakReference<>((Activity) c);
                return (Activity) c;
            }
        }
        Activity activity = lastActivity.get();
        if (activity == null) {
            throw new IllegalStateException("a layer needs an activity to lay over, got " + context);
        }
        return activity;
    }
}
