/*
 * Argument-free onUpdate notification; a listener learns only that something changed.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

public interface GroupsInfoUpdateListener {
    void onUpdate();
}
