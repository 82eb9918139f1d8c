/*
 * Creates the shared AsyncHttpClient on first use with a 15 s timeout. The method is synchronized,
 * so racing first calls still build only one client.
 */
package com.zenbeza.network.strategy.http;

import com.loopj.android.http.AsyncHttpClient;

/** The SDK's one HTTP client. */
public class HttpRequestFactory {
    private static final int TIMEOUT_MS = 15 * 1000;
    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(TIMEOUT_MS);
        }
        return client;
    }
}
