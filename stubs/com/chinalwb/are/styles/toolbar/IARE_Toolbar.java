// Stand-in for AREditText's IARE_Toolbar (com.chinalwb.are, a fork not served by any registry).
package com.chinalwb.are.styles.toolbar;

import android.content.Intent;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;

public interface IARE_Toolbar {
    void addToolbarItem(ARE_ToolItem_Abstract toolItem);

    /** Hands a picker's result on to the tool items. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The editor the items work on; set by AREditText.setToolbar. */
    void setEditText(AREditText editText);

    AREditText getEditText();
}
