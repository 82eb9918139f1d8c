package com.zalnetor.basic_core.utils;

import android.util.TypedValue;

/**
 * Unit conversions with the app's display metrics.
 */
public class ConvertUtils {
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Utils.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }
}
