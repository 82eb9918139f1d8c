/*
 * Shows a tip image chosen by the app language, with a close icon. The constructor builds the
 * layer once through init, so DialogShow and DialogDismiss reuse that one layer. Both check
 * whether it is showing first, so repeated calls do nothing extra. The image is picked when the
 * layer binds its views.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.utils.Utils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class TipBleDialog {
    private final Context mContext;
    /**
     * Built in init and kept for the object's lifetime; every show and dismiss acts on this
     * instance.
     */
    private DialogLayer dialogLayer;
    private ImageView ivClose;

    public TipBleDialog(Context context) {
        this.mContext = context;
        // init runs here because DialogShow and DialogDismiss read dialogLayer without a null
        // check.
        init();
    }

    public static TipBleDialog with(Context context) {
        return new TipBleDialog(context);
    }

    public void init() {

        (dialogLayer = AnyLayer.dialog(mContext))
                .contentView(R.layout.basic_core_tip_ble_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))// 设置背景颜色，#AARRGGBB
                .cancelableOnTouchOutside(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        ImageView iv = (ImageView) layer.getView(R.id.iv);
                        ivClose = (ImageView) layer.getView(R.id.img);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layer.dismiss();
                            }
                        });
                        // A language of exactly "zh" picks the Chinese image; any other value uses
                        // the other image.
                        if (Utils.getLanguage(mContext).equals("zh")) {
                            iv.setImageResource(R.mipmap.ic_ble_tip_zh);
                        } else {
                            iv.setImageResource(R.mipmap.ic_ble_tip_us);
                        }
                    }
                });

    }

    public void DialogShow() {
        // Skips show when the layer is already visible.
        if (!dialogLayer.isShow()) {
            dialogLayer.show();
        }
    }

    public void DialogDismiss() {
        // Dismisses only a visible layer, so calling this before DialogShow does nothing.
        if (dialogLayer.isShow()) {
            dialogLayer.dismiss();
        }
    }

}
