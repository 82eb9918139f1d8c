// Stand-in for AREditText's quote tool (com.chinalwb.are, a fork not served by any registry):
// toggles a quote on the selected paragraphs.
package com.chinalwb.are.styles.toolitems;

import android.text.style.QuoteSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Quote extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Quote() {
        super("Quote");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleParagraphStyle(editText, span -> span instanceof QuoteSpan, QuoteSpan::new);
    }
}
