/*
 * Builds the panel's emoticon strings from a fixed table of code points; getEmotions returns a new
 * list of 40 strings, in table order, on each call.
 */
package com.zalnetor.chat.emotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticons of the comment panel, as the text they put into a comment.
 */
public class Emotions {
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F620, 0x1F621,
            0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F914, 0x1F917, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F,
            0x1F4AA, 0x1F389, 0x1F525, 0x1F4FB, 0x1F4E1, 0x1F3B5, 0x2764, 0x2B50, 0x2600, 0x26A1};

    public static List<String> getEmotions() {
        List<String> list = new ArrayList<>();
        for (int codePoint : CODE_POINTS) {
            // Character.toChars gives two chars for a code point above 0xFFFF and one otherwise.
            list.add(new String(Character.toChars(codePoint)));
        }
        return list;
    }
}
