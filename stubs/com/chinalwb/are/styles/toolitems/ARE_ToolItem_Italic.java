// Stand-in for AREditText's italic tool (com.chinalwb.are, a fork not served by any registry):
// toggles italic on the selection.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Italic extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Italic() {
        super("I");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacterStyle(editText, span -> span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC, () -> new StyleSpan(Typeface.ITALIC));
    }
}
