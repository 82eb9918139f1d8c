// Part of the stand-in for AREditText (com.chinalwb.are, a fork not served by any registry): a
// toolbar button that works on the editor's selection, with the span handling its items share.
package com.chinalwb.are.styles.toolitems;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public abstract class ARE_ToolItem_Abstract {
    private final String label;
    private IARE_Toolbar toolbar;

    protected ARE_ToolItem_Abstract(String label) {
        this.label = label;
    }

    /** The item's button: its label, a tap applies it to the editor. */
    public View getView(Context context) {
        TextView button = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(label);
        button.setOnClickListener(v -> {
            AREditText editText = toolbar == null ? null : toolbar.getEditText();
            if (editText != null) {
                onClick(editText);
            }
        });
        return button;
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    protected AREditText getEditText() {
        return toolbar == null ? null : toolbar.getEditText();
    }

    /** A picker's result, for the items that start one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract void onClick(AREditText editText);

    /** Removes the style from the selection where it has it, else puts it on the whole selection. */
    protected static void toggleCharacterStyle(AREditText editText, Predicate<Object> same, Supplier<Object> span) {
        Editable text = editText.getText();
        boolean has = false;
        for (Object existing : text.getSpans(editText.getSelectionStart(), editText.getSelectionEnd(), Object.class)) {
            has |= same.test(existing) && overlapsSelection(editText, existing);
        }
        setCharacterStyle(editText, same, existing -> span.get(), has ? null : span.get());
    }

    /** Takes spans like same off the selection (keeping their parts outside it), then puts span on it. */
    protected static void setCharacterStyle(AREditText editText, Predicate<Object> same, UnaryOperator<Object> copy, Object span) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= end) {
            return;
        }
        for (Object existing : text.getSpans(start, end, Object.class)) {
            if (!same.test(existing) || !overlapsSelection(editText, existing)) {
                continue;
            }
            int from = text.getSpanStart(existing);
            int to = text.getSpanEnd(existing);
            text.removeSpan(existing);
            if (from < start) {
                text.setSpan(copy.apply(existing), from, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (to > end) {
                text.setSpan(copy.apply(existing), end, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (span != null) {
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private static boolean overlapsSelection(AREditText editText, Object span) {
        Editable text = editText.getText();
        return text.getSpanStart(span) < editText.getSelectionEnd() && text.getSpanEnd(span) > editText.getSelectionStart();
    }

    /** Start and end of the paragraphs the selection touches, the end past their last line break. */
    protected static int[] paragraphs(AREditText editText) {
        String text = editText.getText().toString();
        int start = text.lastIndexOf('\n', editText.getSelectionStart() - 1) + 1;
        int end = text.indexOf('\n', editText.getSelectionEnd());
        return new int[]{start, end < 0 ? text.length() : end + 1};
    }

    /** Removes paragraph spans like same from the selected paragraphs; true when there were any. */
    protected static boolean removeParagraphStyle(Editable text, int start, int end, Predicate<Object> same) {
        boolean removed = false;
        for (Object existing : text.getSpans(start, end, Object.class)) {
            if (same.test(existing) && text.getSpanStart(existing) < end && text.getSpanEnd(existing) > start) {
                text.removeSpan(existing);
                removed = true;
            }
        }
        return removed;
    }

    /** Takes the style off the selected paragraphs where they have it, else puts it on them. */
    protected static void toggleParagraphStyle(AREditText editText, Predicate<Object> same, Supplier<Object> span) {
        int[] range = paragraphs(editText);
        if (!removeParagraphStyle(editText.getText(), range[0], range[1], same) && range[0] < range[1]) {
            editText.getText().setSpan(span.get(), range[0], range[1], Spanned.SPAN_PARAGRAPH);
        }
    }

    /** Replaces the selection with text, the cursor after it; returns where it starts. */
    protected static int insert(AREditText editText, CharSequence insert) {
        int start = Math.max(0, editText.getSelectionStart());
        editText.getText().replace(start, Math.max(start, editText.getSelectionEnd()), insert);
        return start;
    }

    /** Lets the user pick one of items. */
    protected static void choose(AREditText editText, CharSequence[] items, IntConsumer chosen) {
        new AlertDialog.Builder(editText.getContext())
                .setItems(items, (dialog, which) -> chosen.accept(which))
                .show();
    }

    /** Lets the user pick content of the type; the answer comes to onActivityResult with requestCode. */
    protected static void pick(AREditText editText, String mimeType, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
        Context context = editText.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("the editor isn't in an activity: " + editText.getContext());
        }
        ((Activity) context).startActivityForResult(pick, requestCode);
    }

    /** What was picked for request, or null when the result is another one's or nothing was picked. */
    protected static Uri picked(int request, int requestCode, int resultCode, Intent data) {
        return requestCode == request && resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
