/*
 * Shows a modal with a FlikerProgressBar that the caller can advance, stop, finish or dismiss.
 * show(count) must run first, because mProgress is only assigned when the layer binds its views,
 * and the update, finishLoad and stop methods all use it. The close icon dismisses the layer
 * directly.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.widget.FlikerProgressBar;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * 圆形进度条dialog
 */
public class ProgressDialog {
    private final Context mContext;
    /**
     * Holds the layer from the last show; dismiss sets it to null, so a second dismiss does
     * nothing.
     */
    private Layer mAnyDialog;
    private FlikerProgressBar mProgress;

    public ProgressDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static ProgressDialog with(Context context) {
        return new ProgressDialog(context);
    }

    public void show(final float count) {
        (mAnyDialog = AnyLayer.dialog(mContext)
                .contentView(R.layout.basic_core_progress_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))// 设置背景颜色，#AARRGGBB
                .cancelableOnTouchOutside(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        mProgress = (FlikerProgressBar) layer.getView(R.id.round_flikerbar);
                        // count is treated as a number of steps starting at 0, so the top value is
                        // one less: count 10 gives a max of 9.
                        mProgress.setMaxProgress(count - 1);
                        ((ImageView) layer.getView(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                layer.dismiss();
                            }
                        });
                    }
                }))
                .show();
    }

    /**
     * 刷新进度
     */
    public void updataProgress() {
        // Adds one to the current progress, and the sum is cut to an int before it is set: 2.7
        // becomes 3.7, then 3.
        float i = mProgress.getProgress() + 1;
        mProgress.setProgress((int) i);
    }

    /**
     * 刷新进度
     */
    public void updataProgress(float i) {
        mProgress.setProgress(i);
    }


    public void finishLoad() {
        // The bar is told to finish before the layer is dismissed.
        mProgress.finishLoad();
        dismiss();
    }

    public void stop() {
        mProgress.setStop(true);
    }

    public void dismiss() {
        if (null != mAnyDialog) {
            mAnyDialog.dismiss();
            mAnyDialog = null;
        }
    }

    public boolean isShowing() {
        // Before show, or after dismiss has cleared the field, this returns false.
        if (null != mAnyDialog) {
            return mAnyDialog.isShow();
        }
        return false;
    }
}
