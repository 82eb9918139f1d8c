/*
 * Declares a broadcast receiver whose onReceive does nothing with the delivered intent.
 */
package com.zalnetor.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
