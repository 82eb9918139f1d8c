// Stand-in for AREditText's superscript tool (com.chinalwb.are, a fork not served by any registry):
// toggles superscript on the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.style.SuperscriptSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Superscript extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Superscript() {
        super("Sup");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacterStyle(editText, span -> span instanceof SuperscriptSpan, () -> new SuperscriptSpan());
    }
}
