package com.zalnetor.pocsdk.global;

import android.os.PowerManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The host's wake lock, whose acquire() is the one call Robolectric leaves unsynchronized: the push
 * receiver takes its lock on the main thread while the parse thread asks whether it is held, which
 * on a device is safe and here could stop the parse thread. Registered in robolectric.properties.
 */
@Implements(PowerManager.WakeLock.class)
public class ShadowSyncedWakeLock extends ShadowPowerManager.ShadowWakeLock {
    @Implementation
    @Override
    protected synchronized void acquire() {
        super.acquire();
    }
}
