// Stand-in for AREditText's horizontal rule tool (com.chinalwb.are, a fork not served by any
// registry): inserts a line of its own, drawn with box-drawing characters (Android's HTML has no
// rule span).
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Hr extends ARE_ToolItem_Abstract {
    private static final String RULE = "\n────────────\n";

    public ARE_ToolItem_Hr() {
        super("Hr");
    }

    @Override
    protected void onClick(AREditText editText) {
        insert(editText, RULE);
    }
}
