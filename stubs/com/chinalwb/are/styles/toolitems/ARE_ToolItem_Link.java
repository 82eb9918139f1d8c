// Stand-in for AREditText's link tool (com.chinalwb.are, a fork not served by any registry): asks
// for an address and links the selection to it, or inserts the address as a link.
package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.EditText;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Link extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Link() {
        super("Link");
    }

    @Override
    protected void onClick(AREditText editText) {
        EditText address = new EditText(editText.getContext());
        address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        address.setHint("https://");
        new AlertDialog.Builder(editText.getContext())
                .setView(address)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> link(editText, address.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void link(AREditText editText, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= end) {
            start = insert(editText, url);
            end = start + url.length();
        }
        editText.getText().setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
