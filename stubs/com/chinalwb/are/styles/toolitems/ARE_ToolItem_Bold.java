// Stand-in for AREditText's bold tool (com.chinalwb.are, a fork not served by any registry):
// toggles bold on the selection.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Bold() {
        super("B");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacterStyle(editText, span -> span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD, () -> new StyleSpan(Typeface.BOLD));
    }
}
