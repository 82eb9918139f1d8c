/*
 * Callback for a temporary group: the ChatGroup on success, nothing on failure.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.database.entity.ChatGroup;

public interface CreateTempGroupListener {
    void onSuccess(ChatGroup group);
    void onFailure();
}
