// Stand-in for AREditText's left alignment tool (com.chinalwb.are, a fork not served by any
// registry): aligns the selected paragraphs to the start (takes other alignments off).
package com.chinalwb.are.styles.toolitems;

import android.text.style.AlignmentSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_AlignmentLeft extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_AlignmentLeft() {
        super("Left");
    }

    @Override
    protected void onClick(AREditText editText) {
        int[] range = paragraphs(editText);
        removeParagraphStyle(editText.getText(), range[0], range[1], span -> span instanceof AlignmentSpan);
    }
}
