/*
 * Callback with a single argument-free success notification and no failure path.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface CommonsListener {
    void success();
}
