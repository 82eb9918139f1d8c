// Stand-in for AREditText's background colour tool (com.chinalwb.are, a fork not served by any
// registry): puts the colour picked from the font colour tool's palette behind the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.style.BackgroundColorSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_BackgroundColor extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_BackgroundColor() {
        super("Back");
    }

    @Override
    protected void onClick(AREditText editText) {
        choose(editText, ARE_ToolItem_FontColor.swatches(), which -> setCharacterStyle(editText,
                span -> span instanceof BackgroundColorSpan,
                span -> new BackgroundColorSpan(((BackgroundColorSpan) span).getBackgroundColor()),
                new BackgroundColorSpan(ARE_ToolItem_FontColor.PALETTE[which])));
    }
}
