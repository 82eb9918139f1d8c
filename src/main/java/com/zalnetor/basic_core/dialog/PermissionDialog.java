/*
 * Shows a centered modal with a no and a yes button, and passes the tapped choice to a listener
 * supplied by the caller. Callers chain with(context), setOnClickListener and then show, and each
 * show builds a new layer. Touching outside the dialog and pressing back are both switched off.
 * Either button calls its listener method and then dismisses the layer.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class PermissionDialog {
    private final Context mContext;
    /**
     * Set through setOnClickListener and read only when a button is clicked, not when show runs,
     * so it must be set before the user taps.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onYes();

        void onNo();
    }

    public PermissionDialog(Context context) {
        this.mContext = context;
    }

    public static PermissionDialog with(Context context) {
        return new PermissionDialog(context);
    }

    /**
     * Returns this so the call can be chained between with and show.
     */
    public PermissionDialog setOnClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .gravity(Gravity.CENTER)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))// 设置背景颜色，#AARRGGBB
                .cancelableOnTouchOutside(false)// 点击外部取消
                .cancelableOnClickKeyBack(false)// 点击返回键取消
                .contentView(R.layout.permission_dialog)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, @NonNull View view) {
                        // One click handler is registered for both button ids, so the id of the
                        // clicked view picks the callback.
                        int i = view.getId();
                        if (i == R.id.btn_no) {
                            listener.onNo();
                        }

                        if (i == R.id.btn_yes) {
                            listener.onYes();
                        }
                        // Runs after whichever callback fired, so the dialog closes once onNo or
                        // onYes returns.
                        layer.dismiss();
                    }
                }, R.id.btn_no, R.id.btn_yes)
                .bindData(new Layer.DataBinder() {

                    @Override
                    public void bindData(Layer layer) {

                    }
                })
                .show();

    }
}
