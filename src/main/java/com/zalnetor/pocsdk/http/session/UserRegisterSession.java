package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.http.pojo.MobileActivateGson;
import com.zenbeza.network.strategy.http.HttpSession;

/**
 * Registers an account with the HTTP API; answered with a MobileActivateGson (error code and the
 * new uin).
 */
public class UserRegisterSession extends HttpSession {
    private final String url;
    private final RequestParams params = new RequestParams();

    public UserRegisterSession(Context context, String userName, String mobile, String md5Password,
                               String email, String iccid, String encryption, String platform) {
        super(MobileActivateGson.class);
        url = HostProperties.getInstance(context).getHttpHost() + "phpapi/register.php";
        params.put("username", userName);
        params.put("mobile", mobile);
        params.put("password", md5Password);
        params.put("email", email);
        params.put("iccid", iccid);
        params.put("encryption", encryption);
        params.put("platform", platform);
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
