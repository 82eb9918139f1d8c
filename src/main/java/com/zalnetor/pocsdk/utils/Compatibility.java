package com.zalnetor.pocsdk.utils;

import android.media.AudioManager;

public class Compatibility {

    /**
     * The audio stream a call plays on: the Bluetooth SCO stream when a headset is wanted.
     */
    public static int getInCallStream(boolean requestBluetooth) {
        return requestBluetooth ? 6 /* AudioManager.STREAM_BLUETOOTH_SCO */ : AudioManager.STREAM_VOICE_CALL;
    }
}
