package com.zalnetor.basic_core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.zalnetor.basic_core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pictures: compressing before upload, saving to the gallery.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Compresses the picture at path on a worker thread and hands the compressed file to
     * consumer on the main thread.
     */
    public static Disposable compressWithRx(String path, Consumer<File> consumer) {
        return Observable.just(path)
                .map(ImageUtils::compress)
                .onErrorReturn(e -> {
                    e.printStackTrace();
                    return new File(path);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }

    /**
     * Compresses each picture in order; observer gets each file and then onComplete.
     */
    public static void compressWithRx(List<String> paths, Observer<File> observer) {
        Observable.fromIterable(paths)
                .map(ImageUtils::compress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The picture scaled to at most 1280 px on its longest side as a JPEG in the cache; a file
     * that is not a picture is returned as it is.
     */
    static File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        File out = new File(Utils.getContext().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        bitmap.recycle();
        return out;
    }

    /**
     * Loads the picture at url (a link or a path) and adds it to the gallery; a toast tells
     * whether it worked.
     */
    public static void saveImageToGallery(Context context, String url) {
        final Context app = context.getApplicationContext();
        Observable.fromCallable(() -> {
                    Bitmap bitmap = Glide.with(app).asBitmap().load(url).submit().get();
                    return MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap,
                            "IMG_" + System.currentTimeMillis(), null) != null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> ToastUtils.showShort(saved ? R.string.basic_core_saved : R.string.basic_core_save_failed),
                        e -> ToastUtils.showShort(R.string.basic_core_save_failed));
    }
}
