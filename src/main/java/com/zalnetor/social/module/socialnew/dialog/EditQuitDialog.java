/*
 * Builds and shows a modal yes/no dialog through AnyLayer, set up fluently with with() and the
 * setters before show() is called. Nothing is read from the fields until the dialog binds its
 * views. At that point the tip text is either the caller's string or a default string resource. In
 * the default text, each URLSpan is swapped for a CustomClickUrlSpan, so link taps reach the
 * listener's urlClick. A listener must be set before show(), because the yes, no and link handlers
 * all call it without a null check.
 */
package com.zalnetor.social.module.socialnew.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.utils.CustomClickUrlSpan;
import com.zalnetor.basic_core.utils.StringUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class EditQuitDialog {

    private final Context mContext;
    /**
     * Receives the dialog's three callbacks: yes, no and a link tap inside the default tip text.
     */
    private OnClickListener mOnClicksListener = null;
    private String tip;
    private String okText;

    public EditQuitDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static EditQuitDialog with(Context mContext) {
        return new EditQuitDialog(mContext);
    }


    /**
     * Each setter only stores its value and returns this for chaining; show() reads the values
     * when the layer binds its data.
     */
    public EditQuitDialog setOnClickListener(OnClickListener mOnClicksListener) {
        this.mOnClicksListener = mOnClicksListener;
        return this;
    }

    public EditQuitDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public EditQuitDialog setOKText(String text) {
        this.okText = text;
        return this;
    }


    /**
     * Neither an outside touch nor the back key cancels this dialog, so it closes only through the
     * yes or no handlers.
     */
    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(R.layout.basic_edit_quit_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // The layer is dismissed before yesClick runs, so the callback sees a
                        // closing layer.
                        layer.dismiss();
                        mOnClicksListener.yesClick(layer, view);
                    }
                }, R.id.fl_dialog_yes)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // The order is the reverse of the yes handler: noClick runs while the
                        // layer is still shown, then the layer is dismissed.
                        mOnClicksListener.noClick(layer, view);
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_no)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView textView = layer.getView(R.id.tv_tip);
                        // A null or empty tip falls back to the default string resource with its
                        // links; a non-empty tip is shown as plain text with no link handling.
                        if (StringUtils.isEmpty(tip)) {
                            textView.setText(R.string.mian_str_protocol);
                            // The movement method is needed for taps on clickable spans to be
                            // dispatched at all.
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            // The text is read back after setMovementMethod, so the Spannable
                            // check sees the buffer the TextView now holds.
                            CharSequence text = textView.getText();
                            if (text instanceof Spannable) {
                                // Replace the default URL spans so link clicks go to the listener
                                int end = text.length();
                                Spannable sp = (Spannable) textView.getText();
                                // Collects every URLSpan over the whole text, from 0 to its
                                // length.
                                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                                SpannableStringBuilder style = new SpannableStringBuilder(text);
                                // clearSpans drops all spans of the copy, not only the URL ones,
                                // so only the re-added link spans survive.
                                style.clearSpans();
                                for (URLSpan url1 : urls) {
                                    CustomClickUrlSpan myURLSpan = new CustomClickUrlSpan(url1.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
                                        @Override
                                        public void onLinkClick(View view) {
                                            // The tapped span's URL string is passed to urlClick.
                                            mOnClicksListener.urlClick(url1.getURL());
                                        }
                                    });
                                    // Start and end come from the original spannable; they stay
                                    // valid because the copy has the same characters. For example,
                                    // a link over characters 10 to 18 is rebuilt over 10 to 18.
                                    style.setSpan(myURLSpan, sp.getSpanStart(url1), sp.getSpanEnd(url1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                textView.setText(style);
                            }
                        } else {
                            textView.setText(tip);
                        }
                        // When okText is null or empty, the yes button keeps the label from the
                        // layout.
                        if (!StringUtils.isEmpty(okText)) {
                            TextView tvOK = layer.getView(R.id.fl_dialog_yes);
                            tvOK.setText(okText);
                        }
                    }
                })
                .show();
    }


    /**
     * Callbacks from the dialog. yesClick and noClick receive the layer and the clicked view, and
     * urlClick receives the URL of the tapped link.
     */
    public interface OnClickListener {
        void yesClick(Layer layer, View v);

        void noClick(Layer layer, View v);

        void urlClick(String url);
    }
}
