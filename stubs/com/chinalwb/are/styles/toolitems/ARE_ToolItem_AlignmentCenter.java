// Stand-in for AREditText's center alignment tool (com.chinalwb.are, a fork not served by any
// registry): centres the selected paragraphs.
package com.chinalwb.are.styles.toolitems;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_AlignmentCenter extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_AlignmentCenter() {
        super("Center");
    }

    @Override
    protected void onClick(AREditText editText) {
        int[] range = paragraphs(editText);
        removeParagraphStyle(editText.getText(), range[0], range[1], span -> span instanceof AlignmentSpan);
        if (range[0] < range[1]) {
            editText.getText().setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), range[0], range[1], Spanned.SPAN_PARAGRAPH);
        }
    }
}
