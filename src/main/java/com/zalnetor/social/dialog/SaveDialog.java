/*
 * Asks the user to confirm an item described by a ShareFxEntity, showing its name and model.
 * Callers build it through with(), set the entity through setTip and a listener through
 * setOnClickListener, then call show. Outside touches do not close it, so the dialog ends only
 * through its yes or no button, and each button reports to the listener.
 */
package com.zalnetor.social.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.chat.entity.ShareFxEntity;
import com.zalnetor.social.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SaveDialog {

    private final Context mContext;
    /**
     * show() needs a listener set, since both button handlers call it without a null check.
     */
    private OnClickListener mOnClicksListener = null;

    /**
     * Must be set through setTip before show, because bindData reads its name and model directly.
     */
    private ShareFxEntity entity;

    public SaveDialog(Context context) {
        this.mContext = context;
    }

    public static SaveDialog with(Context context) {
        return new SaveDialog(context);
    }

    public SaveDialog setOnClickListener(OnClickListener listener) {
        this.mOnClicksListener = listener;
        return this;
    }

    public SaveDialog setTip(ShareFxEntity entity) {
        this.entity = entity;
        return this;
    }


    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(R.layout.basic_core_save_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // Yes dismisses first and then notifies, while no (below) notifies first
                        // and then dismisses, so the listener sees the layer in different states.
                        layer.dismiss();
                        mOnClicksListener.yesClick(layer, view);
                    }
                }, R.id.fl_dialog_yes)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        mOnClicksListener.noClick(layer, view);
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_no)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView tvNmae = layer.getView(R.id.tv_fx_name);
                        TextView tvModel = layer.getView(R.id.tv_model);

                        tvNmae.setText(entity.getFxName());
                        // The model text comes from getModle as it stands on the entity.
                        tvModel.setText(entity.getModle());
                    }
                })
                .show();
    }


    public interface OnClickListener {
        void yesClick(Layer layer, View v);

        void noClick(Layer layer, View v);
    }
}
