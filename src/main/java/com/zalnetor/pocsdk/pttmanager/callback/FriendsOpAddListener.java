/*
 * Callback with argument-free success, or failure carrying an int error code.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface FriendsOpAddListener {
    void success();
    void failure(int errorCode);
}
