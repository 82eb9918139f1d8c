/*
 * Runs a multipart upload on AsyncTask's background thread and reports back on the UI thread.
 * doInBackground sends the whole file in one blocking OkHttp call and publishes 100 once the
 * server answers. onPostExecute then gives the answer text to the listener set by
 * addFileIOListener, which may be null.
 */
package com.zalnetor.pocsdk.http.file;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture: execute(localPath, uploadUrl) posts the file as multipart field "file" and
 * hands the server's answer to the listener.
 */
public class PicUploadTask extends AsyncTask<String, Integer, String> {
    private IFileNetIOListener mListener;

    public void addFileIOListener(IFileNetIOListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the local path and params[1] the upload URL; fewer than two arguments
        // throws.
        File file = new File(params[0]);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(params[1]).post(body).build()).execute()) {
            publishProgress(100);
            // A non-2xx status yields null, the same as a network failure below, so the listener
            // sees only the answer text or null.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onFileNetProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (mListener != null) {
            mListener.onFileNetTaskDone(result);
        }
    }
}
