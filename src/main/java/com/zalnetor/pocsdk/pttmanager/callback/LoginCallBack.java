/*
 * Callback with argument-free onSuccess, or onError carrying an int code.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface LoginCallBack {
    void onSuccess();
    void onError(int code);
}
