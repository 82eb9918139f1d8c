/*
 * The four overloads all end in showToast(String, int): a resource id is turned into text first,
 * and the duration defaults to LENGTH_SHORT.
 */
package com.zalnetor.pocsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalnetor.pocsdk.global.SdkApp;

/**
 * Shows a toast from any thread (posted to the main thread).
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String text, final int duration) {
        // Null or empty text shows nothing and posts nothing.
        if (text == null || text.length() == 0) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Built inside the posted task, so the Toast is always created on the main looper.
                Toast.makeText(SdkApp.getContext(), text, duration).show();
            }
        });
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration) {
        // getString runs on the caller's thread and throws Resources.NotFoundException for an
        // unknown id.
        showToast(SdkApp.getContext().getString(resId), duration);
    }

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }
}
