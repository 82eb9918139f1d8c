/*
 * Builds and shows a centered modal confirmation dialog with an optional title, body text and two
 * button labels. The values are collected through chained setters and applied only when show()
 * runs. The dialog cannot be closed by tapping outside or pressing back, so the only way out is
 * one of the two buttons. A tap reports the choice to the listener and then closes the layer.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class DiyPermissionDialog {
    private final Context mContext;
    /**
     * For each of these texts, null or empty leaves the layout's own text in place, except the
     * title, whose view is hidden instead.
     */
    private String noText;
    private String yesText;
    private String content;
    private String title;
    /**
     * Required before a button is tapped: the click handler calls it directly.
     */
    private OnClickListener listener;

    public DiyPermissionDialog(Context context) {
        this.mContext = context;
    }

    public static DiyPermissionDialog with(Context context) {
        return new  DiyPermissionDialog(context);
    }

    public  DiyPermissionDialog  setButton(String no, String yes) {
        this.noText = no;
        this.yesText = yes;
        return this;
    }
    public  DiyPermissionDialog  setTitle(String title) {
        this.title = title;
        return this;
    }
     public  DiyPermissionDialog  setContent(String content) {
        this.content = content;
        return this;
    }

    public  DiyPermissionDialog  setOnClickListener( DiyPermissionDialog.OnClickListener listener) {
        this.listener = listener;
        return this;
    }



    /**
     * Each call builds a new layer from the field values as they are at that moment.
     */
    public  void show() {
        AnyLayer.dialog(mContext)
                .gravity(Gravity.CENTER)
                .backgroundColorInt( mContext.getResources().getColor(R.color.dialog_blur_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentView(R.layout.diy_permission_dialog)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        TextView tvTitle = (TextView) layer.getView(R.id.tv_title);
                        // An absent title is set to GONE rather than INVISIBLE, so it takes no
                        // space and the content moves up.
                        if (title == null || title.isEmpty()) {
                            tvTitle.setVisibility(View.GONE);
                        } else {
                            tvTitle.setText(title);
                        }
                        if (content != null && !content.isEmpty()) {
                            TextView tvContent = (TextView) layer.getView(R.id.tv_content);
                            tvContent.setText(content);
                        }
                        if (noText != null && !noText.isEmpty()) {
                            TextView tvNo = (TextView) layer.getView(R.id.btn_no);
                            tvNo.setText(noText);
                        }
                        if (yesText != null && !yesText.isEmpty()) {
                            TextView tvYes = (TextView) layer.getView(R.id.btn_yes);
                            tvYes.setText(yesText);
                        }
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        // The handler is registered for btn_no and btn_yes only, so exactly one of
                        // these two branches runs per tap.
                        if (v.getId() == R.id.btn_no) {
                            listener.onNo();
                        }
                        if (v.getId() == R.id.btn_yes) {
                            listener.onYes();
                        }
                        // Closes the dialog after the callback, whichever button was tapped.
                        layer.dismiss();
                    }
                }, R.id.btn_no, R.id.btn_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull  Layer layer) {

                    }
                })
                .show();

    }

    /**
     * Receives the user's choice; neither method is given the layer, because the dialog closes
     * itself after calling them.
     */
    public  interface OnClickListener {
        void onNo();
        void onYes();
    }
}
