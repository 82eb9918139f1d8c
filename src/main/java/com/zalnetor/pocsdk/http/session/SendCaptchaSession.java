package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zenbeza.network.strategy.http.HttpSession;

/**
 * Asks the HTTP API to send a verification code to a phone number.
 */
public class SendCaptchaSession extends HttpSession {
    private final String url;
    private final RequestParams params = new RequestParams();

    public SendCaptchaSession(Context context, Class<?> answerClass, String telephone, String captcha) {
        super(answerClass);
        url = HostProperties.getInstance(context).getHttpHost() + "phpapi/sendCaptcha.php";
        params.put("telephone", telephone);
        params.put("captcha", captcha);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestParams getParams() {
        return params;
    }
}
