/*
 * Fetches a file with an asynchronous OkHttp call, streams it to the callback's destination
 * through saveFile and reports the outcome on the main thread. One shared instance owns the client
 * and a main-looper handler, and each load reads the host again, so a changed server address
 * applies to the next download.
 */
package com.zalnetor.basic_core.http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.http.download.ProgressCallBack;
import com.zalnetor.basic_core.utils.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files of the app's server: a path is taken relative to the server's address, the
 * setting "HostUrl" of the preferences "ODMASTER_HSOT" that the login screen sets.
 */
public class DownLoadManager {
    private static final DownLoadManager INSTANCE = new DownLoadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * downUrl is appended to the host as plain text, so a host ending in "/" expects a path
     * without a leading one. A malformed URL is reported at once, on the calling thread, before
     * any request starts.
     */
    public void load(String downUrl, final ProgressCallBack<ResponseBody> callBack) {
        String host = SPUtil.newInstance("ODMASTER_HSOT").get("HostUrl", "http://api.host.example/");
        Request request;
        try {
            request = new Request.Builder().url(host + downUrl).build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // saveFile runs on OkHttp's worker thread, so its progress calls arrive off the
                // main thread; only onSuccess and onError are posted.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    callBack.saveFile(body);
                    main.post(() -> callBack.onSuccess(body));
                } catch (IOException e) {
                    main.post(() -> callBack.onError(e));
                }
            }
        });
    }
}
