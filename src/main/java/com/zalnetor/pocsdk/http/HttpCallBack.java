/*
 * Decodes the HTTP API's JSON answer into a T with Gson and passes it to onSuccess_; a transport
 * failure and a body Gson cannot read both end in onFailure_ with the raw text.
 */
package com.zalnetor.pocsdk.http;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Answer of a request to the HTTP API, read from its JSON as a T.
 */
public abstract class HttpCallBack<T> extends AsyncHttpResponseHandler {
    private final Class<T> mClass;

    public HttpCallBack(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public void onSuccess(String content) {
        T bean;
        try {
            // Malformed JSON makes Gson throw a runtime exception, caught so that a bad body is
            // reported as a failure.
            bean = new Gson().fromJson(content, mClass);
        } catch (RuntimeException e) {
            onFailure_(content);
            return;
        }
        onSuccess_(bean);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        onFailure_(content);
    }

    public abstract void onSuccess_(T bean);

    public abstract void onFailure_(String message);
}
