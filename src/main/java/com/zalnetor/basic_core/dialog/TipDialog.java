/*
 * Shows a modal with a message from the caller and yes and no buttons, and reports the choice
 * through a listener. Callers chain with, setTip and setOnClickListener, then show. The message is
 * read when the layer binds its views. Touching outside does not close it, and back-key cancelling
 * is not set here.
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
public class TipDialog {
    private final Context mContext;
    /**
     * Called from both buttons, so setOnClickListener must run before show.
     */
    private OnClickListener mOnClicksListener = null;
    /**
     * Stored by setTip and put into tv_tip unchanged at bind time.
     */
    private String tvTip;

    public TipDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static TipDialog with(Context context) {
        return new TipDialog(context);
    }

    public TipDialog setOnClickListener(OnClickListener listener) {
        mOnClicksListener = listener;
        return this;
    }

    public TipDialog setTip(String tvTip) {
        this.tvTip = tvTip;
        return this;
    }
    public void show() {
        AnyLayer.dialog(mContext)
                 .contentView(R.layout.basic_core_tip_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))// 设置背景颜色，#AARRGGBB
                .cancelableOnTouchOutside(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, @NonNull View view) {
                        // Yes dismisses and then calls yesClick; no calls noClick before
                        // dismissing.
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
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        TextView tv_tip = ((TextView) layer.getView(R.id.tv_tip));
                        // Applies whatever setTip stored, so a tip set after show is not
                        // displayed.
                        tv_tip.setText(tvTip);
                    }
                })
                .show();
    }

    /**
     * Both callbacks receive the layer and the clicked button view.
     */
    public interface OnClickListener {
        void yesClick(@NonNull Layer layer, @NonNull View v);
        void noClick(@NonNull Layer layer, @NonNull View v);
    }
}
