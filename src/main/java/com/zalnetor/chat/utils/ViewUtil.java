package com.zalnetor.chat.utils;

import android.content.Context;

/**
 * Size conversions for the chat panels.
 */
public class ViewUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
