package com.zalnetor.basic_core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.utils.Utils;

/**
 * "Not logged in": sent when the server ends the session; the receiver runs the app's go-to-login
 * callback (set on {@link CoreInit}) with the current activity.
 */
public class LoginReceiver extends BroadcastReceiver {
    static final String ACTION_NOT_LOGIN = "com.zalnetor.basic_core.NOT_LOGIN";

    public static void sendNotLogin() {
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(new Intent(ACTION_NOT_LOGIN));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SimpleCallback<android.app.Activity> callback = CoreInit.getInstance().getOnGoLoginCallback();
        if (callback != null) {
            callback.onResult(AppManager.getAppManager().currentActivity());
        }
    }
}
