package com.zalnetor.pocsdk.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Requests of the SDK to the HTTP API.
 */
public class HttpRequestUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Uploads a log file to the file server.
     */
    public static void uploadLogFile(Context context, File file, HttpCallBack<?> callBack) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            callBack.onFailure_(e.getMessage());
            return;
        }
        client.post(context, HostProperties.getInstance(context).getUploadFile(), params, callBack);
    }
}
