/*
 * Shows a one-button tip dialog with AnyLayer and keeps the built layer in a field so it can be
 * closed from outside. Callers chain with, setTip and setOnNoClickListener, then call show.
 * dismiss relies on anyLayer, which is assigned only inside show, so calling dismiss before show
 * throws a NullPointerException.
 */
package com.zalnetor.chat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.chat.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class CallSingleDialog {

    private String tvTip;
    private final Context mContext;
    private OnNoClicksListener listener;
    private Layer anyLayer;

    public interface OnNoClicksListener {
        void onNoClick(Layer layer);
    }

    public  CallSingleDialog(Context context) {
        mContext = context;
    }

    public static  CallSingleDialog with(Context context) {
        return new  CallSingleDialog(context);
    }

    public  CallSingleDialog setTip(String tip) {
        tvTip = tip;
        return this;
    }

    public  CallSingleDialog setOnNoClickListener(OnNoClicksListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        anyLayer = AnyLayer.dialog(mContext)
                .contentView(R.layout.social_call_single_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // The only button, fl_dialog_yes, reports through onNoClick. The listener
                        // runs before the layer closes and must be non-null.
                        listener.onNoClick(layer);
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView tv_tip = layer.getView(R.id.tv_tip);
                        tv_tip.setText(tvTip);
                    }
                });
        // Building and showing are split so the field is set before the layer appears.
        anyLayer.show();
    }

    public void dismiss() {
        anyLayer.dismiss();
    }
}
