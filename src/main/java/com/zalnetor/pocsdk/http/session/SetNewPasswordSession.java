package com.zalnetor.pocsdk.http.session;

import android.content.Context;

/**
 * Sets a new password for a phone number with the verification code sent to it.
 */
public class SetNewPasswordSession extends PhpApiSession {
    public SetNewPasswordSession(Context context, Class<?> answerClass, String telephone, String captcha, String password) {
        super(context, answerClass, "setNewPassword.php");
        params.put("telephone", telephone);
        params.put("captcha", captcha);
        params.put("password", password);
    }
}
