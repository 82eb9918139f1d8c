// Stand-in for AREditText's font size tool (com.chinalwb.are, a fork not served by any registry):
// puts the size picked from a list on the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_FontSize extends ARE_ToolItem_Abstract {
    private static final int[] SIZES_SP = {12, 14, 16, 18, 20, 24, 28, 32};

    public ARE_ToolItem_FontSize() {
        super("Size");
    }

    @Override
    protected void onClick(AREditText editText) {
        CharSequence[] items = new CharSequence[SIZES_SP.length];
        for (int i = 0; i < items.length; i++) {
            SpannableString item = new SpannableString(SIZES_SP[i] + "sp");
            item.setSpan(new AbsoluteSizeSpan(SIZES_SP[i], true), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
        }
        choose(editText, items, which -> setCharacterStyle(editText, span -> span instanceof AbsoluteSizeSpan,
                span -> new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip()),
                new AbsoluteSizeSpan(SIZES_SP[which], true)));
    }
}
