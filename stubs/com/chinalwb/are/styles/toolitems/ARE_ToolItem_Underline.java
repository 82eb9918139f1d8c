// Stand-in for AREditText's underline tool (com.chinalwb.are, a fork not served by any registry):
// toggles underline on the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.style.UnderlineSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Underline extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Underline() {
        super("U");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacterStyle(editText, span -> span instanceof UnderlineSpan, () -> new UnderlineSpan());
    }
}
