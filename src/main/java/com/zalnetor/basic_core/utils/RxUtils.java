package com.zalnetor.basic_core.utils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for requests: end with a screen's life, work on io and answer on the main thread.
 */
public class RxUtils {
    /**
     * Ends the stream when the provider's screen is destroyed.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider provider) {
        return provider.bindToLifecycle();
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
