package com.zenbeza.network.strategy.http;

import com.loopj.android.http.RequestParams;

/**
 * A request to the HTTP API that SimpleHttpSchedualer runs: where it goes, what it sends, and the
 * class its JSON answer is read as (posted on EventBus).
 */
public abstract class HttpSession {
    private final Class<?> answerClass;

    protected HttpSession(Class<?> answerClass) {
        this.answerClass = answerClass;
    }

    public abstract String getUrl();

    public abstract RequestParams getParams();

    public Class<?> getAnswerClass() {
        return answerClass;
    }
}
