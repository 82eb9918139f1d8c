/*
 * An edit text that adds no behaviour of its own; its three constructors pass straight to
 * AppCompatEditText, so it can be built in code or inflated from XML with or without a default
 * style attribute.
 */
package com.zalnetor.pocsdk.weigets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input field.
 */
public class CTEditText extends AppCompatEditText {

    public CTEditText(Context context) {
        super(context);
    }

    public CTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
