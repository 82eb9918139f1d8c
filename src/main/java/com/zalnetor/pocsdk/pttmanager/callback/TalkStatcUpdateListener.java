/*
 * Callback handed a Conference through its single onUpdate method, with no failure path.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.controller.conference.Conference;

public interface TalkStatcUpdateListener {
    void onUpdate(Conference conference);
}
