package com.zalnetor.basic_core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.Utils;

/**
 * A problem report: sent while online when a request or a device operation fails; the receiver
 * logs it.
 */
public class QuestionReceiver extends BroadcastReceiver {
    static final String ACTION_QUESTION = "com.zalnetor.basic_core.QUESTION";

    public static void send() {
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(new Intent(ACTION_QUESTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.w("QuestionReceiver", "problem reported");
    }
}
