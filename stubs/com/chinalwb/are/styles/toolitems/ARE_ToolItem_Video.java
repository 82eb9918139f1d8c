// Stand-in for AREditText's video tool (com.chinalwb.are, a fork not served by any registry): picks
// a video with ACTION_GET_CONTENT and inserts a link to it at the cursor (Android's HTML has no
// video span).
package com.chinalwb.are.styles.toolitems;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Video extends ARE_ToolItem_Abstract {
    static final int REQUEST_VIDEO = 0x4153;

    public ARE_ToolItem_Video() {
        super("Video");
    }

    @Override
    protected void onClick(AREditText editText) {
        pick(editText, "video/*", REQUEST_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AREditText editText = getEditText();
        Uri uri = picked(REQUEST_VIDEO, requestCode, resultCode, data);
        if (uri == null || editText == null) {
            return;
        }
        SpannableString link = new SpannableString("▶ " + uri.getLastPathSegment());
        link.setSpan(new URLSpan(uri.toString()), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(editText, link);
    }
}
