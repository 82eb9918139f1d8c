// Stand-in for AREditText's bullet list tool (com.chinalwb.are, a fork not served by any
// registry): toggles bullets on the selected paragraphs.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.style.BulletSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_ListBullet() {
        super("•");
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleParagraphStyle(editText, span -> span instanceof BulletSpan, BulletSpan::new);
    }

    /** Takes the bullets off the paragraphs from start to end (a numbered list replaces them). */
    void clear(Editable text, int start, int end) {
        removeParagraphStyle(text, start, end, span -> span instanceof BulletSpan);
    }
}
