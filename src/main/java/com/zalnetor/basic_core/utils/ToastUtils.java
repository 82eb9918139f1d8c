/*
 * Shows short or long toasts through the application context held by Utils, from text or a string
 * resource; all four public methods end in show.
 */
package com.zalnetor.basic_core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread; the toast is posted to the main thread.
 */
public class ToastUtils {
    /**
     * Created when the class loads; posting to it queues the toast on the main thread's message
     * loop.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Utils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(Utils.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // On the main thread the toast is shown at once instead of posted, so it appears during
        // the current call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.getContext(), text, duration).show());
        }
    }
}
