package com.zalnetor.pocsdk.http.session;

import android.content.Context;

/**
 * Asks the HTTP API to send a verification code to a phone number.
 */
public class SendCaptchaSession extends PhpApiSession {
    public SendCaptchaSession(Context context, Class<?> answerClass, String telephone, String captcha) {
        super(context, answerClass, "sendCaptcha.php");
        params.put("telephone", telephone);
        params.put("captcha", captcha);
    }
}
