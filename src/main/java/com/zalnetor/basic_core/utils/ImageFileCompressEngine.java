/*
 * Starts one background job per picked URI. The job resolves the URI to a local path, compresses
 * that file with ImageUtils and reports the result on the main thread, keyed by the URI's string.
 */
package com.zalnetor.basic_core.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Compresses the pictures PictureSelector picked, the way {@link ImageUtils} does before uploads;
 * a content: picture is first copied to the cache.
 */
public class ImageFileCompressEngine implements CompressFileEngine {
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            // The jobs run independently, so callbacks can arrive in any order; a failure in any
            // step reports a null path for that URI only.
            Observable.fromCallable(() -> ImageUtils.compress(localPath(context, uri)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((File file) -> call.onCallback(uri.toString(), file.getAbsolutePath()),
                            e -> call.onCallback(uri.toString(), null));
        }
    }

    private static String localPath(Context context, Uri uri) throws Exception {
        // Other schemes, such as file, already name a readable path. A content URI has none, so
        // its bytes are first copied to a nanoTime-named file in the cache.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "pick_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            FileUtil.copy(in, out);
        }
        return copy.getAbsolutePath();
    }
}
