/*
 * Shows a Captcha view in a dialog that cannot be closed by tapping outside it, and passes the
 * result to a CaptchaListener supplied by the caller. Callers build it with with(), attach a
 * listener with setCaptchaListener(), then call show(). The Captcha calls back with success,
 * failure or limit-reached. Each callback tells the caller and returns a localized message to the
 * Captcha. The callbacks call the listener directly, so it must be set before show().
 */
package com.zalnetor.main.dialog;

import android.content.Context;

import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.captcha.Captcha;
import com.zalnetor.main.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * @Describe：验证码弹窗工具类
 */

public class CaptchaDialog {
    /**
     * Context given at construction; when it is null, show() falls back to the activity AppManager
     * reports as current.
     */
    private final Context mContext;
    /**
     * Captcha view from the dialog layout, assigned only when the dialog binds its views.
     */
    private Captcha captcha;
    /**
     * Receives the verification outcome; it stays null until setCaptchaListener is called.
     */
    private CaptchaListener captchaListener = null;

    public CaptchaDialog(Context context) {
        this.mContext = context;
    }

    public static CaptchaDialog with(Context context) {
        return new CaptchaDialog(context);
    }
    /**
     * Returns this so the call can be chained after with().
     */
    public CaptchaDialog setCaptchaListener(CaptchaListener captchaListener){
        this.captchaListener = captchaListener;
        return this;
    }

    public void show() {
        Context context = this.mContext;
        // Without a context of its own, the dialog borrows the current activity if AppManager has
        // one; if neither exists, show() does nothing.
        if (context == null && AppManager.getAppManager().isActivity()) {
            context = AppManager.getAppManager().currentActivity();
        }
        if (context != null) {
            // Final copy so the anonymous callbacks below can load string resources from it.
            final Context dialogContext = context;
            AnyLayer.dialog(context)
                    .contentView(R.layout.main_captcha_dialog)
                    .cancelableOnTouchOutside(false)
                    .bindData(new Layer.DataBinder() {
                        @Override
                        public void bindData(final Layer layer) {
                            captcha = layer.getView(R.id.captCha);
                            captcha.setMode(1);
                            captcha.setCaptchaListener(new Captcha.CaptchaListener() {
                                @Override
                                public String onAccess(long time) {
                                    // On success the dialog closes before the caller is told, and
                                    // the "verified" text goes back to the Captcha.
                                    layer.dismiss();
                                    captchaListener.onAccess();
                                    return dialogContext.getString(R.string.blu_verified);
                                }
                                @Override
                                public String onFailed(int count) {
                                    // A failed attempt leaves the dialog open for a retry; the
                                    // failure count is not forwarded to the caller.
                                    captchaListener.onFailed();
                                    return dialogContext.getString(R.string.blu_verification_failed_restart);
                                }
                                @Override
                                public String onMaxFailed() {
                                    // At the limit, the caller gets the same message that is
                                    // returned to the Captcha, and then the dialog closes.
                                    captchaListener.onMaxFailed(dialogContext.getString(R.string.blu_verifications_reached_limit));
                                    layer.dismiss();
                                    return dialogContext.getString(R.string.blu_verifications_reached_limit);
                                }
                            });
                        }
                    }).show();
        }
    }

    public interface CaptchaListener {
        void onAccess();
        void onFailed();
        void onMaxFailed(String msg);
    }
}
