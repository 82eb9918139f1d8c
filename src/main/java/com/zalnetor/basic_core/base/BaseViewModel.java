package com.zalnetor.basic_core.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of a screen, holding its model. It follows the screen's life (onCreate, onResume,
 * onPause, onDestroy) and asks the screen, through its UI events, to show or dismiss the loading dialog,
 * start an activity, or finish.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleEventObserver {
    protected M model;
    final UIChangeLiveData uiChange = new UIChangeLiveData();
    private LifecycleProvider lifecycleProvider;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    void injectLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The screen's life, for HttpRequest.bindLifecycle; null until a screen holds this view model.
     */
    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public void showDialog() {
        uiChange.showDialogEvent.call("");
    }

    public void dismissDialog() {
        uiChange.dismissDialogEvent.call(null);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        uiChange.startActivityEvent.call(new StartActivity(clz, bundle));
    }

    public void finish() {
        uiChange.finishEvent.call(null);
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Called when the screen is created; subscribe to RxBus here.
     */
    public void registerRxBus() {
    }

    /**
     * Called when the screen is destroyed; remove the RxBus subscriptions here.
     */
    public void removeRxBus() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }

    static final class StartActivity {
        final Class<?> clz;
        final Bundle bundle;

        StartActivity(Class<?> clz, Bundle bundle) {
            this.clz = clz;
            this.bundle = bundle;
        }
    }

    /**
     * The UI events that BaseActivity and BaseFragment observe.
     */
    static final class UIChangeLiveData {
        final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        final SingleLiveEvent<StartActivity> startActivityEvent = new SingleLiveEvent<>();
        final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    }

    /**
     * An event delivered once to the screen's observer, from any thread.
     */
    static final class SingleLiveEvent<T> extends MutableLiveData<T> {
        private final AtomicBoolean pending = new AtomicBoolean(false);

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, t -> {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            });
        }

        void call(T value) {
            pending.set(true);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }
}
