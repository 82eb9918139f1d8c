/*
 * Collects one line of text in a modal dialog configured through chained setters: title, hint,
 * masking or input type, maximum length, whether empty input is accepted, and whether tapping
 * outside cancels. On confirm, the trimmed text is either rejected with an inline error or handed
 * to the update listener together with the layer. The cancel button notifies the optional
 * no-listener and closes the dialog. The EditText found while binding is kept in a field so the
 * click handlers can read it.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.utils.StringUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class EditDialog {
    private final Context mContext;
    // 标题
    private String tvTitle;
    // 提示
    private String tvTip;
    // 输入框
    private EditText editText;
    // 监听

    private OnClickListener mOnClicksListener = null;

    /**
     * Optional: the cancel button closes the dialog whether or not this is set.
     */
    private OnNoClickListener mOnNoClicksListener = null;

    // 是否密码
    private boolean passwordType = false;
    // 数字类型
    private int numberType = 0;
    // 设置点击背景外部是否可以点击取消弹窗
    private boolean isCancelable = false;

    // 长度限制
    private int nub;
    // 是否允许为空
    private boolean allowEmpty = true;

    public EditDialog(Context context) {
        this.mContext = context;
    }

    public static EditDialog with(Context context) {
        return new EditDialog(context);
    }

    public EditDialog setOnUpdateListener(OnClickListener listener) {
        this.mOnClicksListener = listener;
        return this;
    }

    public EditDialog setOnNoListener(OnNoClickListener listener) {
        this.mOnNoClicksListener = listener;
        return this;
    }

    public EditDialog setTip(String tvTip) {
        this.tvTip = tvTip;
        return this;
    }

    public EditDialog setTitle(String tvTitle) {
        this.tvTitle = tvTitle;
        return this;
    }

    public EditDialog setPassWordType(boolean passwordType) {
        this.passwordType = passwordType;
        return this;
    }

    /**
     * Passed straight to EditText.setInputType, so it takes InputType flags. Zero keeps the
     * layout's own type, and the value is ignored when password masking is on.
     */
    public EditDialog setNumberType(int numberType) {
        this.numberType = numberType;
        return this;
    }

    public EditDialog setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    /**
     * Zero or a negative value leaves the length unlimited; a positive value installs a
     * LengthFilter that blocks typing or pasting beyond that many characters.
     */
    public EditDialog setLimitNub(int nub){
        this.nub = nub;
        return this;
    }

    public EditDialog setAllowEmpty(boolean isAllow){
        this.allowEmpty = isAllow;
        return this;
    }


    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(R.layout.basic_core_edit_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(isCancelable)
                .onClick((Layer layer, View v) -> {
                    // Trimming means input made only of spaces counts as empty, and the listener
                    // receives the text without surrounding whitespace, e.g. "  ab " becomes "ab".
                    String text = editText.getText().toString().trim();
                   // Empty text is refused only after setAllowEmpty(false); the dialog then stays
                   // open with the error shown on the field.
                   if(StringUtils.isEmpty(text) && !allowEmpty){
                       editText.setError("Cannot be empty");
                   }else{
                       // The update listener must be set. This path does not dismiss: the listener
                       // gets the layer and decides when to close it, for example after checking
                       // the text.
                       mOnClicksListener.click(layer,text);
                   }
        }, R.id.fl_dialog_yes)
                .onClick((Layer layer, View v) -> {

                    if (mOnNoClicksListener != null) {
                        mOnNoClicksListener.click(layer);
                    }
                    layer.dismiss();

        }, R.id.fl_dialog_no)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        // Stored in the field that the confirm handler reads.
                        editText = (EditText) layer.getView(R.id.et_ios_dialog);
                        // Password masking takes precedence: when both options are set, numberType
                        // is not applied.
                        if (passwordType) {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else if (numberType != 0) {
                            editText.setInputType(numberType);
                        }
                        editText.setHint(tvTip);
                        TextView title = (TextView) layer.getView(R.id.tv_title);
                        title.setText(tvTitle);

                        if(nub > 0){
                            InputFilter[] filters = {new InputFilter.LengthFilter(nub)};
                            editText.setFilters(filters);
                        }
                    }
                })
                .show();

    }

    public interface OnClickListener {
        void click(Layer layer, String text);
    }

    public interface OnNoClickListener {
        void click(Layer layer);
    }


}
