/*
 * Shows a dialog with two text fields and passes both trimmed values to an OnClickListener when
 * the confirm button is tapped. The field and title views are looked up during binding and kept in
 * fields so the confirm handler can read them later. The cancel button only dismisses. Confirm
 * never closes the dialog itself; the listener receives the Layer and decides when to close it.
 */
package com.zalnetor.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.Utils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * @describe：双输入框弹窗
 */

public class DoubleEidtDialog {
    private final Context mContext;
    /**
     * Title view, reused to show the empty-field error in red.
     */
    private TextView title;
    private EditText oldPsw, newPsw;
    private OnClickListener mOnClicksListener = null;

    public DoubleEidtDialog(Context context) {
        this.mContext = context;
    }

    public static DoubleEidtDialog with(Context context) {
        return new DoubleEidtDialog(context);
    }

    /**
     * Must be set before the user taps confirm, since the handler calls it without checking.
     */
    public DoubleEidtDialog setOnUpdateListener(OnClickListener listener) {
        this.mOnClicksListener = listener;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(com.zalnetor.basic_core.R.layout.basic_core_double_edit_dialog)//弹窗为双输入框布局
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(new int[]{com.zalnetor.basic_core.R.id.fl_dialog_no})//fl_dialog_no为取消按钮可关闭弹窗
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // Both inputs are trimmed, so input made only of spaces counts as empty.
                        String oldV = oldPsw.getText().toString().trim();//fl_dialog_yes为确定按钮
                        String newV = newPsw.getText().toString().trim();
                        // Only the first field is checked for emptiness; an empty second value
                        // still reaches the listener.
                        if (StringUtils.isEmpty(oldV)) {
                            title.setTextColor(Color.RED);
                            title.setText(Utils.getContext().getString(com.zalnetor.main.R.string.blu_original_password_empty));//提示原密码不能为空
                        } else {
                            // The dialog stays open here; the listener gets the layer so it can
                            // dismiss once the change succeeds.
                            mOnClicksListener.click(layer, oldV, newV);
                        }
                    }
                }, com.zalnetor.basic_core.R.id.fl_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        // Views are cached when the layer binds, which happens before any button
                        // can be tapped.
                        oldPsw = layer.getView(com.zalnetor.basic_core.R.id.et_old_password);
                        newPsw = layer.getView(com.zalnetor.basic_core.R.id.et_new_password);
                        title = layer.getView(com.zalnetor.basic_core.R.id.tv_title);
                    }
                }).show();
    }

    public interface OnClickListener {
        void click(Layer layer, String oldV, String newV);
    }
}
