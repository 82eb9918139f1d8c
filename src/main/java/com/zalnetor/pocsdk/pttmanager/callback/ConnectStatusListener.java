/*
 * Callback handed a ConnectStatusMessage through its single onUpdate method.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.bean.ConnectStatusMessage;

public interface ConnectStatusListener {
    void onUpdate(ConnectStatusMessage message);
}
