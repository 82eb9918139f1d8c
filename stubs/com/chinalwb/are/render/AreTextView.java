// Stand-in for AREditText's AreTextView (com.chinalwb.are, a fork not served by any registry): a
// TextView that shows HTML made by AREditText, its images loaded and clickable.
package com.chinalwb.are.render;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chinalwb.are.AreHtml;

public class AreTextView extends TextView {
    private OnClickImage onClickImage;

    public AreTextView(Context context) {
        super(context);
    }

    public AreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnClickImage {
        void onClickImage(String path);
    }

    public void setOnClickImage(OnClickImage onClickImage) {
        this.onClickImage = onClickImage;
    }

    public void fromHtml(String html) {
        SpannableStringBuilder text = AreHtml.fromHtml(html, this);
        for (final ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onClickImage != null) {
                        onClickImage.onClickImage(image.getSource());
                    }
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text, BufferType.SPANNABLE);
    }
}
