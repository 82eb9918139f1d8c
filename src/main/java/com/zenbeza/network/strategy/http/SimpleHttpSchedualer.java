/*
 * Posts an HttpSession's params to its URL with the shared client and turns the reply into an
 * EventBus event. On success, Gson parses the body as the session's answer class and posts the
 * result on the default bus. A null result is skipped and malformed JSON is logged. A failed
 * request is only logged, so subscribers get no event in either case.
 */
package com.zenbeza.network.strategy.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/** Runs an HttpSession and posts its answer, read as the session's answer class, on EventBus. */
public class SimpleHttpSchedualer {
    private static final String TAG = "SimpleHttpSchedualer";

    public static AsyncHttpClient ansycSchedual(Context context, final HttpSession session) {
        AsyncHttpClient client = HttpRequestFactory.getClient();
        client.post(context, session.getUrl(), session.getParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    Object answer = new Gson().fromJson(content, session.getAnswerClass());
                    if (answer != null) {
                        EventBus.getDefault().post(answer);
                    }
                } catch (JsonSyntaxException e) {
                    Tracer.e(TAG, session.getUrl() + " answered no " + session.getAnswerClass().getSimpleName(), e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Tracer.w(TAG, session.getUrl() + " failed: " + error);
            }
        });
        // Returns the shared client, not a handle for this one request.
        return client;
    }
}
