/*
 * Turns lifecycle callbacks into a stream of events that RxLifecycle can end subscriptions with.
 */
package com.zalnetor.basic_core.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The life of a screen (activity or fragment) as an RxLifecycle provider: streams bound to it end
 * when the screen is destroyed.
 */
class ScreenLifecycle implements LifecycleProvider<Lifecycle.Event>, LifecycleEventObserver {
    /**
     * A behavior subject replays the latest event, so a late subscriber learns the current state.
     */
    private final BehaviorSubject<Lifecycle.Event> events = BehaviorSubject.create();

    ScreenLifecycle(LifecycleOwner owner) {
        // Registered on construction; the registry then sends the events up to the owner's current
        // state.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        events.onNext(event);
    }

    @NonNull
    @Override
    public Observable<Lifecycle.Event> lifecycle() {
        // Hidden so callers cannot push events into the subject.
        return events.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(events, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends bound streams at ON_DESTROY whatever event they started in.
        return RxLifecycle.bindUntilEvent(events, Lifecycle.Event.ON_DESTROY);
    }
}
