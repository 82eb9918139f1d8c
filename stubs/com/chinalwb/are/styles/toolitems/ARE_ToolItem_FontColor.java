// Stand-in for AREditText's font colour tool (com.chinalwb.are, a fork not served by any
// registry): puts the colour picked from a palette on the selection's text.
package com.chinalwb.are.styles.toolitems;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_FontColor extends ARE_ToolItem_Abstract {
    /** Black, red, orange, green, blue, purple, grey. */
    static final int[] PALETTE = {0xff000000, 0xffe53935, 0xfffb8c00, 0xff43a047, 0xff1e88e5, 0xff8e24aa, 0xff757575};

    public ARE_ToolItem_FontColor() {
        super("Color");
    }

    @Override
    protected void onClick(AREditText editText) {
        choose(editText, swatches(), which -> setCharacterStyle(editText, span -> span instanceof ForegroundColorSpan,
                span -> new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor()),
                new ForegroundColorSpan(PALETTE[which])));
    }

    /** A coloured square and the colour's hex value for each colour of the palette. */
    static CharSequence[] swatches() {
        CharSequence[] items = new CharSequence[PALETTE.length];
        for (int i = 0; i < items.length; i++) {
            SpannableString item = new SpannableString(String.format("■ #%06X", PALETTE[i] & 0xffffff));
            item.setSpan(new ForegroundColorSpan(PALETTE[i]), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
        }
        return items;
    }
}
