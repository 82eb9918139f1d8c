/*
 * A single argument-free onUpdate notification; it carries no data itself.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface FriendsInfoUpdateListener {
    void onUpdate();
}
