/*
 * Works between startService and stopService, holding the IntercomService and a Ringer built from
 * its context; the handlers skip the ringer or the media manager while either is null. An incoming
 * call starts the default ringtone unless the ringer is already ringing. Any call state change
 * stops the ringer, then updateCallMediaState chooses call mode or normal mode from the current
 * conversation. reset_media stops the ringer and leaves call mode.
 */
package com.zalnetor.pocsdk.controller.service;

import android.app.Service;
import android.media.RingtoneManager;

import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.utils.Ringer;

/**
 * Follows the calls for the IntercomService: rings on an incoming call, stops when it changes,
 * and puts the audio into call mode while a call is connected.
 */
public class UAStateReceiver {
    private IntercomService mService;
    private Ringer mRinger;

    public void startService(IntercomService service) {
        mService = service;
        mRinger = new Ringer(service.getContext());
    }

    public void stopService() {
        if (mRinger != null) {
            mRinger.stopRing();
        }
        mService = null;
    }

    public void reconfigure(Service service) {
        if (mRinger != null) {
            mRinger.updateRingerMode();
        }
    }

    public void on_incoming_call(int uin) {
        if (mRinger != null && !mRinger.isRinging()) {
            mRinger.ring(String.valueOf(uin), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString());
        }
    }

    public void on_call_state(int uin) {
        if (mRinger != null) {
            mRinger.stopRing();
        }
        updateCallMediaState(uin);
    }

    public void reset_media() {
        if (mRinger != null) {
            mRinger.stopRing();
        }
        if (mService != null && mService.mediaManager != null) {
            mService.mediaManager.unsetAudioInCall();
        }
    }

    public void updateCallMediaState(int callId) {
        if (mService == null || mService.mediaManager == null) {
            return;
        }
        // Only the current conversation counts: while it is connected, call mode applies with the
        // user's Bluetooth choice; otherwise, including when there is no conversation, the audio
        // returns to normal.
        Conversation call = ConversationsHolder.getCurCall();
        if (call != null && call.isConnected()) {
            mService.mediaManager.setAudioInCall(mService.mediaManager.doesUserWantBluetooth());
        } else {
            mService.mediaManager.unsetAudioInCall();
        }
    }

    /**
     * Opens the call screen (CallService listens for this on the RxBus).
     */
    public static void launchCallHandler(Service service) {
        // The event posted is the canonical class name of ConversationsHolder.
        RxBus.getDefault().post(ConversationsHolder.class.getCanonicalName());
    }
}
