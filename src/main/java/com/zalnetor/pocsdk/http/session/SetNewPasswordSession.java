package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zenbeza.network.strategy.http.HttpSession;

/**
 * Sets a new password for a phone number with the verification code sent to it.
 */
public class SetNewPasswordSession extends HttpSession {
    private final String url;
    private final RequestParams params = new RequestParams();

    public SetNewPasswordSession(Context context, Class<?> answerClass, String telephone, String captcha, String password) {
        super(answerClass);
        url = HostProperties.getInstance(context).getHttpHost() + "phpapi/setNewPassword.php";
        params.put("telephone", telephone);
        params.put("captcha", captcha);
        params.put("password", password);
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
