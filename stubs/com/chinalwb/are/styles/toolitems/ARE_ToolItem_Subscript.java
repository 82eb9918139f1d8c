// Stand-in for AREditText's subscript tool (com.chinalwb.are, a fork not served by any registry):
// toggles subscript on the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.style.SubscriptSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Subscript extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Subscript() {
        super("Sub");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacterStyle(editText, span -> span instanceof SubscriptSpan, () -> new SubscriptSpan());
    }
}
