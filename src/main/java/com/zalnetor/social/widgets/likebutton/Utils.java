package com.zalnetor.social.widgets.likebutton;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes for the like button and the views that line up with it.
 */
public class Utils {

    public static float dipToPixels(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
