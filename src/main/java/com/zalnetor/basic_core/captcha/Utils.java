/*
 * Converts dp to pixels, rounding: 40 dp at density 2.75 gives 110.5, truncated to 110.
 */
package com.zalnetor.basic_core.captcha;

import android.content.Context;

/**
 * Size helpers of the captcha.
 */
public class Utils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
