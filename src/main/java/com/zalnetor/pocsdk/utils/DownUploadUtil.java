/*
 * Both operations enqueue an asynchronous call on one shared OkHttpClient owned by a lazily
 * created singleton and report only through the given listener. A download streams the body into
 * savePath in 8 KB chunks, reporting whole percentages while the length is known, then signals
 * success after the streams close. An upload sends the whole file as application/octet-stream and
 * hands back the server's response text. No call is cancelled or retried here, so every request
 * runs until OkHttp finishes or fails it.
 */
package com.zalnetor.pocsdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path and uploads a file (multipart field "file") over OkHttp. The
 * listeners are called on OkHttp's thread.
 */
public class DownUploadUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DownUploadUtil instance;
    /**
     * One client for all calls, so OkHttp's connection pool and dispatcher threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public interface OnUploadListener {
        void onUploadSuccess(String response);

        void onUploading(int progress);

        void onUploadFailed();
    }

    /**
     * Synchronized so two threads racing on first use cannot create two instances.
     */
    public static synchronized DownUploadUtil getInstance() {
        if (instance == null) {
            instance = new DownUploadUtil();
        }
        return instance;
    }

    public void download(String url, final String savePath, final OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error status or a missing body counts as failure; closing the response
                // releases its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File file = new File(savePath);
                // mkdirs's result is not checked; if the folder cannot be made, opening the
                // FileOutputStream throws and the catch reports failure.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // contentLength is -1 when the server sends no length, and progress reporting is
                // then skipped.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Multiplying before dividing keeps whole percents: 4096 of 16384
                            // bytes gives 409600 / 16384 = 25.
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // Whatever was written before the error stays at savePath.
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess();
            }
        });
    }

    public void upload(String url, String filePath, final OnUploadListener listener) {
        File file = new File(filePath);
        // The file is read only when OkHttp writes the request body, so a missing file surfaces
        // later through onFailure.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onUploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    response.close();
                    listener.onUploadFailed();
                    return;
                }
                // Sending progress is not tracked; 100 is reported once, only after a successful
                // answer.
                listener.onUploading(100);
                // string() reads the whole response body into memory and closes it.
                listener.onUploadSuccess(responseBody.string());
            }
        });
    }
}
