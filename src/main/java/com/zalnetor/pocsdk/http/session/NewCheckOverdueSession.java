package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.http.pojo.CheckOverdueGson;
import com.zenbeza.network.strategy.http.HttpSession;

/**
 * Asks the HTTP API whether the account is still valid; answered with a CheckOverdueGson.
 */
public class NewCheckOverdueSession extends HttpSession {
    private final String url;
    private final RequestParams params = new RequestParams();

    public NewCheckOverdueSession(Context context, String userName, String md5Password, String platform) {
        super(CheckOverdueGson.class);
        url = HostProperties.getInstance(context).getHttpHost() + "phpapi/checkOverdue.php";
        params.put("username", userName);
        params.put("password", md5Password);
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
