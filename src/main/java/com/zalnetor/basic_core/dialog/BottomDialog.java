package com.zalnetor.basic_core.dialog;

import android.content.Context;

/**
 * Entry to the dialogs shown at the bottom of the screen.
 */
public class BottomDialog {
    private final Context mContext;

    public BottomDialog(Context context) {
        this.mContext = context;
    }

    public static BottomDialog with(Context context) {
        return new BottomDialog(context);
    }

    /**
     * A new, empty action sheet.
     */
    public IosDialog initSheet() {
        return new IosDialog(mContext);
    }
}
