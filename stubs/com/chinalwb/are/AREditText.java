// Stand-in for AREditText (com.chinalwb.are, a fork not served by any registry): an EditText whose
// toolbar puts styles and images into its text as spans, and that gives and takes its text as
// HTML; local images (picked with the toolbar's image item) can be swapped for their uploaded URLs.
package com.chinalwb.are;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

import java.util.ArrayList;
import java.util.List;

public class AREditText extends EditText {

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        toolbar.setEditText(this);
    }

    public String getHtml() {
        return AreHtml.toHtml(getText());
    }

    public void fromHtml(String html) {
        setText(AreHtml.fromHtml(html, this));
    }

    /** Sources of the images in the text that aren't on the network yet, in text order. */
    public List<String> getLocalImages() {
        List<String> local = new ArrayList<>();
        for (ImageSpan span : imageSpans(getText())) {
            if (isLocal(span.getSource())) {
                local.add(span.getSource());
            }
        }
        return local;
    }

    /** The HTML with the n-th local image's source replaced by netImages' n-th URL. */
    public String getHtmlWithNetImage(List<String> netImages) {
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        int next = 0;
        for (ImageSpan span : imageSpans(text)) {
            if (isLocal(span.getSource()) && next < netImages.size()) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new ImageSpan(span.getDrawable(), netImages.get(next++)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return AreHtml.toHtml(text);
    }

    private static List<ImageSpan> imageSpans(Spanned text) {
        List<ImageSpan> spans = new ArrayList<>();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            spans.add(span);
        }
        spans.sort((a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }

    private static boolean isLocal(String source) {
        return source != null && !source.startsWith("http://") && !source.startsWith("https://");
    }
}
