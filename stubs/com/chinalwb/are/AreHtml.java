// Part of the stand-in for AREditText (com.chinalwb.are, a fork not served by any registry): turns
// the editor's spans into HTML and back with Android's Html, keeping font sizes (which
// Html.fromHtml drops) and loading <img> sources with Glide into the text.
package com.chinalwb.are;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AreHtml {
    private static final Pattern SPAN = Pattern.compile("<span style=\"font-size:(\\d+)px\";?>|<span\\b|</span>");
    private static final String SIZE_TAG = "aresize";
    private static final int PLACEHOLDER = 0xffe0e0e0;

    private AreHtml() {
    }

    public static String toHtml(Spanned text) {
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    /** The spans of the HTML; its images load into the view's text as they arrive. */
    public static SpannableStringBuilder fromHtml(String html, TextView view) {
        Spanned spanned = Html.fromHtml(sizeSpansToTags(html == null ? "" : html), Html.FROM_HTML_MODE_COMPACT,
                source -> image(source, view), AreHtml::sizeTag);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.delete(end, text.length());
    }

    /** <span style="font-size:Npx"> ... </span> becomes <aresizeN> ... </aresizeN>, nesting kept. */
    private static String sizeSpansToTags(String html) {
        StringBuilder out = new StringBuilder();
        Deque<String> open = new ArrayDeque<>();
        Matcher m = SPAN.matcher(html);
        int last = 0;
        while (m.find()) {
            out.append(html, last, m.start());
            if (m.group(1) != null) {
                open.push(SIZE_TAG + m.group(1));
                out.append('<').append(open.peek()).append('>');
            } else if (m.group().startsWith("</")) {
                String tag = open.isEmpty() ? "" : open.pop();
                out.append(tag.isEmpty() ? "</span>" : "</" + tag + ">");
            } else {
                open.push("");
                out.append(m.group());
            }
            last = m.end();
        }
        return out.append(html.substring(last)).toString();
    }

    private static void sizeTag(boolean opening, String tag, Editable output, XMLReader reader) {
        if (!tag.startsWith(SIZE_TAG)) {
            return;
        }
        if (opening) {
            output.setSpan(tag, output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        for (Object mark : output.getSpans(0, output.length(), String.class)) {
            if (mark.equals(tag) && output.getSpanFlags(mark) == Spanned.SPAN_MARK_MARK) {
                int start = output.getSpanStart(mark);
                output.removeSpan(mark);
                if (start < output.length()) {
                    output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(tag.substring(SIZE_TAG.length())), true),
                            start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /** A drawable for an ImageSpan: a grey box until the image at source (a path or URL) has loaded. */
    public static Drawable image(String source, final TextView view) {
        final int width = availableWidth(view);
        final DrawableWrapper drawable = new DrawableWrapper(new ColorDrawable(PLACEHOLDER)) {
        };
        drawable.setBounds(0, 0, width, width / 2);
        Glide.with(view.getContext().getApplicationContext()).asDrawable().load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int w = Math.min(width, Math.max(1, resource.getIntrinsicWidth()));
                int h = resource.getIntrinsicWidth() <= 0 ? width / 2 : w * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                resource.setBounds(0, 0, w, h);
                drawable.setDrawable(resource);
                drawable.setBounds(0, 0, w, h);
                relayout(view, drawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    private static int availableWidth(TextView view) {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /** Setting the image's span again makes the text lay out anew around the new size. */
    private static void relayout(TextView view, Drawable drawable) {
        if (!(view.getText() instanceof Spannable)) {
            return;
        }
        Spannable text = (Spannable) view.getText();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            if (span.getDrawable() == drawable) {
                text.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            }
        }
        view.invalidate();
    }
}
