/*
 * Callback with onSuccess and onFailure, neither carrying any result or error detail.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface FriendsOpDelListener {
    void onSuccess();
    void onFailure();
}
