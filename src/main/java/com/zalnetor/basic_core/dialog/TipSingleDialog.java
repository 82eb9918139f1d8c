/*
 * Shows a message with one button that only closes the dialog. No listener is involved, so the
 * caller is not told when it is tapped. Unlike the two-button tip dialogs, touching outside also
 * closes it. Callers chain with and setTip, then show.
 */
package com.zalnetor.basic_core.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * 提示类dialog
 */
public class TipSingleDialog {
    private final Context mContext;
    /**
     * Message set by setTip and read at bind time, so it must be set before show.
     */
    private String tvTip;

    public TipSingleDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static TipSingleDialog with(Context context) {
        return new TipSingleDialog(context);
    }

    public TipSingleDialog setTip(String tvTip) {
        this.tvTip = tvTip;
        return this;
    }
    public void show() {
        AnyLayer.dialog(mContext)
                 .contentView(R.layout.basic_core_tip_single_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))// 设置背景颜色，#AARRGGBB
                .cancelableOnTouchOutside(true)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, @NonNull View view) {
                        // The button's only action is to close the layer.
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        TextView tv_tip = ((TextView) layer.getView(R.id.tv_tip));
                        // Applies the stored tip unchanged to the tv_tip view of the single-button
                        // layout.
                        tv_tip.setText(tvTip);
                    }
                })
                .show();
    }
}
