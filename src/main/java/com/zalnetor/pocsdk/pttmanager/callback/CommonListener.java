/*
 * Callback reporting an outcome: success with an int code, or failure with message text.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface CommonListener {
    void success(int code);
    void failure(String msg);
}
