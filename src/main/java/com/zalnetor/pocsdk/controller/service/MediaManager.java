/*
 * Wraps the system AudioManager for the intercom service and tracks two flags of its own: whether
 * the user chose a Bluetooth headset, and whether the audio is in call mode. setAudioInCall and
 * unsetAudioInCall change the mode only when mInCall flips, so repeated calls do nothing, and
 * stopService leaves call mode. stopRingAndUnfocus asks the service's userAgentReceiver, when
 * there is one, to reset_media, then abandons audio focus.
 */
package com.zalnetor.pocsdk.controller.service;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;

/**
 * The audio routing of calls: call mode, speaker, microphone, Bluetooth headset, volume.
 */
public class MediaManager {
    private final AudioManager mAudioManager;
    private final IntercomService mIntercom;
    private boolean mUserWantBluetooth;
    private boolean mInCall;

    public MediaManager(Service service, IntercomService intercom) {
        mAudioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        mIntercom = intercom;
    }

    public void startService() {
        mInCall = false;
    }

    public void stopService() {
        unsetAudioInCall();
    }

    public boolean doesUserWantBluetooth() {
        return mUserWantBluetooth;
    }

    public void setBluetoothOn(boolean on) {
        mUserWantBluetooth = on;
        mAudioManager.setBluetoothScoOn(on);
        if (on) {
            mAudioManager.startBluetoothSco();
        } else {
            mAudioManager.stopBluetoothSco();
        }
    }

    public void setMicrophoneMute(boolean on) {
        mAudioManager.setMicrophoneMute(on);
    }

    public void setSpeakerphoneOn(boolean on) {
        mAudioManager.setSpeakerphoneOn(on);
    }

    public void adjustStreamVolume(int streamType, int direction, int flags) {
        mAudioManager.adjustStreamVolume(streamType, direction, flags);
    }

    /**
     * Silences the ringing and gives the audio focus back.
     */
    public void stopRingAndUnfocus() {
        if (mIntercom.userAgentReceiver != null) {
            mIntercom.userAgentReceiver.reset_media();
        }
        mAudioManager.abandonAudioFocus(null);
    }

    /**
     * The route changes only when the wanted Bluetooth state differs from what the AudioManager
     * reports, so an already matching route is not restarted.
     */
    public void setAudioInCall(boolean bluetoothOn) {
        if (!mInCall) {
            mInCall = true;
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        if (bluetoothOn != mAudioManager.isBluetoothScoOn()) {
            setBluetoothOn(bluetoothOn);
        }
    }

    public void unsetAudioInCall() {
        if (mInCall) {
            mInCall = false;
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
