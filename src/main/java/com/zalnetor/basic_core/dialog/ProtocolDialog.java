/*
 * Shows an agreement dialog that cannot be cancelled, with accept and decline buttons and a tip
 * text whose links are reported through urlClick. The setters store an optional custom tip and
 * accept label, which show reads when the layer binds its views, so set them before show. With no
 * custom tip, the text comes from a string resource, and each URLSpan in it is replaced with a
 * CustomClickUrlSpan that passes the link's URL to the listener. One listener receives all three
 * kinds of event.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.utils.CustomClickUrlSpan;
import com.zalnetor.basic_core.utils.StringUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * 协议
 */
public class ProtocolDialog {
    private final Context mContext;
    /**
     * Called from both buttons and from each link, so it must be set before any of them can be
     * tapped.
     */
    private OnClickListener mOnClicksListener = null;
    /**
     * Custom tip text. When StringUtils reports it empty, the resource text with rewritten links
     * is used instead; a custom tip gets no link handling.
     */
    private String tvTip;
    /**
     * Label for the accept button. It is applied only when not empty; otherwise the layout's own
     * label stays.
     */
    private String okText;

    public ProtocolDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static ProtocolDialog with(Context context) {
        return new ProtocolDialog(context);
    }

    public ProtocolDialog setOnClickListener(OnClickListener listener) {
        mOnClicksListener = listener;
        return this;
    }

    public ProtocolDialog setTip(String tvTip) {
        this.tvTip = tvTip;
        return this;
    }

    public ProtocolDialog setOKText(String okText) {
        this.okText = okText;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(R.layout.basic_core_protocol_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))// 设置背景颜色，#AARRGGBB
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, @NonNull View view) {
                        // The accept path dismisses and then calls yesClick. The decline path
                        // below calls noClick first and then dismisses.
                        layer.dismiss();
                        mOnClicksListener.yesClick(layer, view);
                    }
                }, R.id.fl_dialog_yes)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, @NonNull View view) {
                        mOnClicksListener.noClick(layer, view);
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_no)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        TextView tv_tip = ((TextView) layer.getView(R.id.tv_tip));
                        if (StringUtils.isEmpty(tvTip)) {
                            tv_tip.setText(R.string.mian_str_protocol);
                            // The link movement method lets the spans in the text respond to taps.
                            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
                            CharSequence text = tv_tip.getText();

                            // Only Spannable text carries spans to rewrite; any other text is left
                            // as set.
                            if (text instanceof Spannable) {
                                int end = text.length();
                                Spannable spanText = (Spannable) tv_tip.getText();
                                // Collects every URLSpan across the whole text, from 0 to its
                                // length.
                                URLSpan[] spans = spanText.getSpans(0, end, URLSpan.class);

                                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                                // The copy keeps the characters but drops every span, so the old
                                // URLSpans stop responding and only the replacements added below
                                // are active.
                                ssb.clearSpans();

                                for (final URLSpan url : spans) {
                                    CustomClickUrlSpan clickable = new CustomClickUrlSpan(url.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
                                        @Override
                                        public void onLinkClick(View view) {
                                            mOnClicksListener.urlClick(url.getURL());
                                        }
                                    });
                                    // Each replacement covers the same range as the URLSpan it
                                    // replaces. The range is read from the original text because
                                    // ssb no longer has spans. The exclusive flags keep text
                                    // inserted at either edge outside the link.
                                    ssb.setSpan(clickable, spanText.getSpanStart(url), spanText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // Installs the rebuilt text, whose links now report through
                                // urlClick.
                                tv_tip.setText(ssb);
                            }
                        } else {
                            tv_tip.setText(tvTip);
                        }

                        if (!StringUtils.isEmpty(okText)) {
                            // The yes view is cast to TextView so its label can be replaced.
                            TextView yes = (TextView) layer.getView(R.id.fl_dialog_yes);
                            yes.setText(okText);
                        }

                    }
                })
                .show();
    }

    /**
     * The button callbacks receive the layer and the clicked view; the link callback receives only
     * the URL.
     */
    public interface OnClickListener {
        void yesClick(@NonNull Layer layer, @NonNull View v);

        void noClick(@NonNull Layer layer, @NonNull View v);

        void urlClick(String url);
    }
}
