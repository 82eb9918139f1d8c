// Stand-in for AREditText's mention tool (com.chinalwb.are, a fork not served by any registry):
// starts a mention by inserting "@" for the name to follow.
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_At extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_At() {
        super("@");
    }

    @Override
    protected void onClick(AREditText editText) {
        insert(editText, "@");
    }
}
