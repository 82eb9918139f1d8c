// Stand-in for AREditText's numbered list tool (com.chinalwb.are, a fork not served by any
// registry): numbers the selected paragraphs "1. ", "2. "... in their text (Android's HTML has no
// numbered list span), or takes the numbers off; numbers replace bullets.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;

import com.chinalwb.are.AREditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {
    private static final Pattern NUMBER = Pattern.compile("\\d+\\. ");
    private final ARE_ToolItem_ListBullet bullet;

    public ARE_ToolItem_ListNumber(ARE_ToolItem_ListBullet bullet) {
        super("1.");
        this.bullet = bullet;
    }

    @Override
    protected void onClick(AREditText editText) {
        Editable text = editText.getText();
        int[] range = paragraphs(editText);
        List<Integer> starts = new ArrayList<>();
        for (int p = range[0]; ; ) {
            starts.add(p);
            int lineBreak = text.toString().indexOf('\n', p);
            if (lineBreak < 0 || lineBreak + 1 >= range[1]) {
                break;
            }
            p = lineBreak + 1;
        }
        boolean numbered = NUMBER.matcher(text.subSequence(range[0], text.length())).lookingAt();
        if (!numbered) {
            bullet.clear(text, range[0], range[1]);
        }
        for (int i = starts.size() - 1; i >= 0; i--) { // from the end: earlier offsets stay valid
            int p = starts.get(i);
            Matcher m = NUMBER.matcher(text.subSequence(p, text.length()));
            if (!numbered) {
                text.insert(p, (i + 1) + ". ");
            } else if (m.lookingAt()) {
                text.delete(p, p + m.end());
            }
        }
    }
}
