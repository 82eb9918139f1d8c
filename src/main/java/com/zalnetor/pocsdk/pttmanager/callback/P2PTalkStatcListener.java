/*
 * Callback handed a Conversation through its single onUpdate method, with no failure path.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.controller.conference.Conversation;

public interface P2PTalkStatcListener {
    void onUpdate(Conversation conversation);
}
