/*
 * Shows a popup above a given anchor view with the current talker's name and an animated wave
 * line. The popup is built once in the constructor and then driven by show, setTalkName, dissmiss
 * and release. Touches outside it pass through and never close it. When it finishes dismissing,
 * MediaOp.stopPlayMediaFile(0) is called.
 */
package com.zalnetor.social.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.wavelineview.WaveLineView;

import per.goweii.anylayer.Align;
import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class SpeackDialog {

    private final Context mContext;
    /**
     * Built once in init and reused by every show and dissmiss call.
     */
    private DialogLayer anyLayer;
    /**
     * lineView and tvName stay null until the layer binds its content, so setTalkName before that
     * has no effect.
     */
    private WaveLineView lineView;
    private TextView tvName;


    public SpeackDialog(Context context, View view) {
        this.mContext = context;

        init(view);
    }

    public static SpeackDialog with(Context context, View view) {
        return new SpeackDialog(context, view);
    }


    private void init(View view) {
        anyLayer = (DialogLayer) AnyLayer.popup(view)
                .align(Align.Direction.VERTICAL, Align.Horizontal.CENTER, Align.Vertical.ABOVE, false)
                .contentClip(false)
                .outsideInterceptTouchEvent(false)
                .outsideTouchedToDismiss(false)
                .contentView(R.layout.dialog_speack)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Nullable
                    @Override
                    public Animator createInAnimator(@NonNull View target) {
                        return AnimatorHelper.createDelayedZoomInAnim(target, 0.5f, 0.0f);
                    }

                    @Nullable
                    @Override
                    public Animator createOutAnimator(@NonNull View target) {
                        return AnimatorHelper.createDelayedZoomOutAnim(target, 0.5f, 0.0f);
                    }
                })
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        lineView = layer.getView(R.id.wlv);
                        tvName = layer.getView(R.id.tv_name);
                    }
                });
        anyLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                // Playback is stopped only once dismissal has completed, not when it starts.
                MediaOp.stopPlayMediaFile(0);
            }
        });
    }


    public void setTalkName(String name) {
        if (tvName != null) {
            tvName.setText(name);
        }

        if (lineView != null) {
            // The wave animation starts here rather than in show, so it moves only after a name is
            // set.
            lineView.startAnim();
        }
    }

    public void show() {
        if (anyLayer != null) {
            anyLayer.show();
        }
    }

    public void dissmiss(){
        // The isShow check means calling dissmiss on a hidden popup does nothing.
        if (anyLayer != null && anyLayer.isShow()) {
            anyLayer.dismiss();
        }
    }

    public void release(){
        // Releasing the wave view is separate from dismissing; callers invoke it when the popup is
        // no longer needed.
        if (lineView != null) {
            lineView.release();
        }
    }
}
