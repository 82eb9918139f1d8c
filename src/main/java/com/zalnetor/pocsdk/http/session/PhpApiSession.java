package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zenbeza.network.strategy.http.HttpSession;

/**
 * A request to a script of the HTTP API ("phpapi/<script>" on the HTTP server), with the form
 * fields the subclass puts.
 */
abstract class PhpApiSession extends HttpSession {
    private final String url;
    protected final RequestParams params = new RequestParams();

    protected PhpApiSession(Context context, Class<?> answerClass, String script) {
        super(answerClass);
        url = HostProperties.getInstance(context).getHttpHost() + "phpapi/" + script;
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
