package com.zalnetor.basic_core.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Start-up of the core's receivers, and the app's answer to "go to login": the callback that
 * {@link LoginReceiver} runs with the current activity when the server ends the session.
 */
public class CoreInit {
    private static final CoreInit INSTANCE = new CoreInit();
    private SimpleCallback<Activity> onGoLoginCallback;

    public static CoreInit getInstance() {
        return INSTANCE;
    }

    /**
     * Registers LoginReceiver and QuestionReceiver for the app's life.
     */
    public void init(Context context) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(new LoginReceiver(), new IntentFilter(LoginReceiver.ACTION_NOT_LOGIN));
        manager.registerReceiver(new QuestionReceiver(), new IntentFilter(QuestionReceiver.ACTION_QUESTION));
    }

    public void setOnGoLoginCallback(SimpleCallback<Activity> onGoLoginCallback) {
        this.onGoLoginCallback = onGoLoginCallback;
    }

    SimpleCallback<Activity> getOnGoLoginCallback() {
        return onGoLoginCallback;
    }
}
