/*
 * Builds a SpannableString that colors each place a keyword occurs in the text.
 */
package com.zalnetor.basic_core.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Styled text.
 */
public class StringDesignUtil {
    /**
     * text with every occurrence of keyword in color (e.g. "#1faaff").
     */
    public static Spanned getSpanned(String text, String keyword, String color) {
        SpannableString spannable = new SpannableString(text);
        // Needed for the loop below: with an empty keyword the next search would start at the same
        // index and never end.
        if (StringUtils.isEmpty(keyword)) {
            return spannable;
        }
        int colorInt = Color.parseColor(color);
        // Each search resumes after the end of the last match, so matches never overlap; "aaa"
        // with keyword "aa" colors only the first two characters.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(colorInt), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
