/*
 * Shows a dialog with two spinners filled from adapters supplied by the caller. It reports each
 * brand selection and, on confirm, the chosen brand position. Adapters can be set before or after
 * show(). A setter applies an adapter at once if the spinner already exists; otherwise bindData
 * applies the stored one. This lets the caller react to onBrandSelect by passing a new model
 * adapter while the dialog is open. Confirm does not dismiss the dialog; only the cancel button
 * does.
 */
package com.zalnetor.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zalnetor.main.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * @describe：自定义选择弹窗
 */

public class DoubleSelectDialog {
    private final Context mContext;
    /**
     * Adapters kept so they can be applied when the spinners are created during binding.
     */
    private ArrayAdapter<String> brandAdapter, modelAdapter;
    private CallBack callBack;
    /**
     * Null until the dialog binds; the setters check this to decide between applying now and
     * deferring.
     */
    private AppCompatSpinner spBrand, spModel;

    public DoubleSelectDialog(Context context) {
        this.mContext = context;
    }

    public static DoubleSelectDialog with(Context context) {
        return new DoubleSelectDialog(context);
    }

    /**
     * Before show() the adapter is only stored; after binding it replaces the spinner's adapter at
     * once.
     */
    public DoubleSelectDialog setBrandAdapter(ArrayAdapter<String> adapter) {
        this.brandAdapter = adapter;
        if (spBrand != null) {
            spBrand.setAdapter(brandAdapter);
        }
        return this;
    }

    /**
     * Same deferral as setBrandAdapter; calling it from onBrandSelect swaps the model list in
     * place.
     */
    public DoubleSelectDialog setModelAdapter(ArrayAdapter<String> adapter) {
        this.modelAdapter = adapter;
        if (spModel != null) {
            spModel.setAdapter(modelAdapter);
        }
        return this;
    }

    public DoubleSelectDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(com.zalnetor.main.R.layout.single_select_dialog)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(new int[]{com.zalnetor.basic_core.R.id.fl_dialog_no})
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // Only the brand position is reported; the model spinner's selection is
                        // not passed on.
                        callBack.onSelect(spBrand.getSelectedItemPosition());
                    }
                }, com.zalnetor.basic_core.R.id.fl_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        // Stored in fields so setters called later can reach the live spinners.
                        spBrand = layer.getView(R.id.sp_pp);
                        spModel = layer.getView(R.id.sp_model);
                        if (brandAdapter != null) {
                            spBrand.setAdapter(brandAdapter);
                        }
                        if (modelAdapter != null) {
                            spModel.setAdapter(modelAdapter);
                        }
                        // Forwards every brand change, which can include the spinner's first
                        // automatic selection, so the caller can refresh the model list.
                        spBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                 callBack.onBrandSelect(position);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                }).show();
    }

    public interface CallBack {
        void onSelect(int position);
        void onBrandSelect(int position);
    }
}
