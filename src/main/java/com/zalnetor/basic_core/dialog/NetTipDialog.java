/*
 * A plain Android Dialog that shows a text message on a transparent, undimmed window the user
 * cannot cancel by back or outside tap. setTip updates the text and shows the dialog if it is not
 * already up. showDialog and dismissDialog skip the call when the dialog is already in the
 * requested state.
 */
package com.zalnetor.basic_core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.zalnetor.basic_core.R;

public class NetTipDialog extends Dialog {


    private TextView tvContent;

    public NetTipDialog(Context context) {
        super(context);
        // Each constructor sets the layout before init(). init() looks up tv_loading in whatever content
        // view is set at that point.
        super.setContentView(R.layout.dialog_net_tip);
        init();
    }

    public NetTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        super.setContentView(R.layout.dialog_net_tip);
        init();
    }

    protected NetTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        super.setContentView(R.layout.dialog_net_tip);
        init();

    }

    /**
     * Setting the dim amount to zero stops the screen behind from darkening, and the transparent
     * background leaves only the layout visible.
     */
    private void init(){
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setDimAmount(0f);
        window.setBackgroundDrawableResource(R.color.transparent);
        tvContent = (TextView) findViewById(R.id.tv_loading);
    }


    /**
     * When the dialog is already showing, this only changes the text.
     */
    public void setTip(String str){
        tvContent.setText(str);
        showDialog();
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (this.isShowing()) {
            dismiss();
        }
    }
}
