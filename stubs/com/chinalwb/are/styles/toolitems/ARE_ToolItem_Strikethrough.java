// Stand-in for AREditText's strikethrough tool (com.chinalwb.are, a fork not served by any registry):
// toggles strikethrough on the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.style.StrikethroughSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Strikethrough extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Strikethrough() {
        super("S");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacterStyle(editText, span -> span instanceof StrikethroughSpan, () -> new StrikethroughSpan());
    }
}
