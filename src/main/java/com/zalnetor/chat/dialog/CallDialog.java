/*
 * Shows a yes/no tip dialog through AnyLayer, using the core module's layout and colours. Callers
 * chain with, setTip and setOnClickListener, then call show. The listener must be set before
 * either button is tapped, because both handlers call it without a null check. The tip text is
 * copied into tv_tip in the layer's bind step.
 */
package com.zalnetor.chat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.basic_core.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class CallDialog {

    private String tvTip;
    private OnClickListener mOnClicksListener = null;
    private final Context mContext;

    public interface OnClickListener {

        void yesClick(Layer layer, View view);

        void noClick(Layer layer, View view);

    }

    public CallDialog(Context context) {
        mContext = context;
    }

    public static CallDialog with(Context context) {
        return new CallDialog(context);
    }

    public CallDialog setOnClickListener(OnClickListener onClicksListener) {
        mOnClicksListener = onClicksListener;
        return this;
    }

    public CallDialog setTip(String tip) {
        tvTip = tip;
        return this;
    }

    public void show() {
        AnyLayer.dialog()
                .contentView(R.layout.basic_core_tip_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // Yes dismisses first and then notifies the listener, while no notifies
                        // first and then dismisses, so code in each callback sees a different
                        // layer state.
                        layer.dismiss();
                        mOnClicksListener.yesClick(layer, v);
                    }
                }, R.id.fl_dialog_yes)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        mOnClicksListener.noClick(layer, v);
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_no)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        // tvTip may still be null here if setTip was never called.
                        TextView tv_tip = layer.getView(R.id.tv_tip);
                        tv_tip.setText(tvTip);
                    }
                })
                .show();
    }
}
