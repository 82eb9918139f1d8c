/*
 * Shows a loading indicator that cannot be cancelled, with a zoom animation and no background
 * color. It reference-counts overlapping requests, so nested show()/dismiss() pairs close it only
 * when the last one is released. The AnyDialog is created on demand and discarded by clear(),
 * which also resets the count. setTip writes into the TextView captured when the content is bound.
 */
package com.zalnetor.basic_core.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.basic_core.R;

import per.goweii.anydialog.AnimHelper;
import per.goweii.anydialog.AnyDialog;
import per.goweii.anydialog.IAnim;
import per.goweii.anydialog.IDataBinder;

/**
 * <pre>
 *     desc   : 加载中的dialog
 * </pre>
 */
public class LoadingDialog {

    private TextView tv;
    private AnyDialog mAnyDialog;
    private final Context context;

    private LoadingDialog(Context context) {
        this.context = context;
        this.mAnyDialog = AnyDialog.with(context);
    }

    /**
     * Duration in milliseconds of both the zoom-in and zoom-out animations.
     */
    private static final long ANIM_DURATION = 200;

    public static LoadingDialog with(Context context) {
        return new LoadingDialog(context);
    }


    public void show() {
        // Only the first of nested show() calls actually displays the dialog
        if (count <= 0) {
            // Resets a count driven negative by extra dismiss() calls. For example, from -2 the
            // dialog is shown and count ends at 1.
            count = 0;

            // clear() sets the dialog to null, so a show() after a full release builds a new one.
            if (mAnyDialog == null) {
                mAnyDialog = AnyDialog.with(context);
            }

            mAnyDialog.contentView(R.layout.basic_core_loading_dialog)
                    .backgroundColorInt(0)
                    .cancelableOnClickKeyBack(false)
                    .cancelableOnTouchOutside(false)
                    .gravity(Gravity.CENTER)
                    .bindData(new IDataBinder() {
                        @Override
                        public void bind(AnyDialog anyDialog) {
                            tv = (TextView) anyDialog.getView(R.id.tv_loading);
                        }
                    })
                    .contentAnim(new IAnim() {
                        @Override
                        public Animator inAnim(View view) {
                            return AnimHelper.createZoomInAnim(view).setDuration(ANIM_DURATION);
                        }

                        @Override
                        public Animator outAnim(View view) {
                            return AnimHelper.createZoomOutAnim(view).setDuration(ANIM_DURATION);
                        }
                    });
            mAnyDialog.show();
        }
        count++;
    }

    public boolean isShowing(){
        return mAnyDialog != null ? mAnyDialog.isShowing() : false;
    }


    /**
     * Number of show() calls not yet released. For example, show, show, dismiss leaves 1 with the
     * dialog up; a second dismiss reaches 0 and clears it.
     */
    private int count = 0;

    public void dismiss() {
        count--;
        if (count <= 0) {
            clear();
        }
    }

    /**
     * Closes the dialog no matter how many show() calls are still pending.
     */
    public void clear() {
        if (mAnyDialog != null) {
            mAnyDialog.dismiss();
            mAnyDialog = null;
        }
        count = 0;
    }

    /**
     * Relies on tv having been captured by the binder during show(); the label is made visible
     * before its text is set.
     */
    public void setTip(String str) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(str);
    }
}
