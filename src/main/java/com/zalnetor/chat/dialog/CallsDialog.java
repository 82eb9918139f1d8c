/*
 * A dialog that shows a name, a tip text and an avatar image loaded by Glide, with an image button
 * that reports onHandsUp through a callback. Only the one-argument constructor sets the layout,
 * finds the views and stores the context. The other two leave those fields null, so the setters
 * and setRivAvater need the one-argument form. dialogDismiss also stops the sound stream recorded
 * in SoundManager.
 */
package com.zalnetor.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnetor.basic_core.utils.SoundManager;
import com.zalnetor.chat.R;

public class CallsDialog extends Dialog {

    public interface CallBack {
        void onHandsUp();
    }

    private TextView tvName;
    private TextView tvTip;
    private ImageView ivHands;
    private ImageView rivAvater;
    private CallBack callBack;

    private Context mContext;

    public CallsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CallsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CallsDialog(Context context) {
        super(context, R.style.CallsDialogStyle);
        super.setContentView(R.layout.soical_calls_dialog);
        mContext = context;
        init();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void init() {
        // Neither the back key nor an outside tap closes it, so closing goes through dialogDismiss
        // or dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvName = (TextView) findViewById(R.id.tv_Name);
        tvTip = findViewById(R.id.tv_tip);
        ivHands = findViewById(R.id.iv_hands);
        rivAvater = findViewById(R.id.riv_avater);
        ivHands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback has no null check, so setCallBack must be called before the user
                // can tap.
                callBack.onHandsUp();

            }
        });


    }

    public void dialogShow() {
        show();
    }

    public void dialogDismiss() {
        // The isShowing guard means a second call neither dismisses again nor stops the sound
        // again.
        if (isShowing()) {
            dismiss();
            SoundManager.getInstance().stop(SoundManager.getInstance().startID);
        }
    }

    public void setTvName(String name) {
        this.tvName.setText(name);
    }

    public void setTvTip(String tvTip) {
        this.tvTip.setText(tvTip);
    }

    public void setRivAvater(String avatarUrl) {
        Glide.with(mContext).load(avatarUrl)
                .into(rivAvater);
    }
}
