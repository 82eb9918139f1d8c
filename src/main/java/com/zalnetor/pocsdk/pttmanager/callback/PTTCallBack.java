/*
 * Callback with argument-free onSuccess, or onError carrying an int numeric code.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface PTTCallBack {
    void onSuccess();
    void onError(int code);
}
