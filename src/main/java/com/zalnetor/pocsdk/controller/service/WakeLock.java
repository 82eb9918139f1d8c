/*
 * Shares one partial wake lock among many holders: the set records who asked, the lock is taken on
 * the first acquire and freed once the set empties, and reset frees it regardless.
 */
package com.zalnetor.pocsdk.controller.service;

import android.os.PowerManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the CPU awake while any of the tasks that acquired it run.
 */
public class WakeLock {
    private final PowerManager.WakeLock mLock;
    private final Set<Object> mHolders = new HashSet<>();

    public WakeLock(PowerManager powerManager) {
        mLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pocsdk:IntercomService");
        // Counting is off because the holder set does the counting; a repeated acquire by the same
        // holder adds nothing, and one release by it removes it.
        mLock.setReferenceCounted(false);
    }

    public synchronized void acquire(Object holder) {
        mHolders.add(holder);
        if (!mLock.isHeld()) {
            mLock.acquire();
        }
    }

    public synchronized void release(Object holder) {
        mHolders.remove(holder);
        if (mHolders.isEmpty() && mLock.isHeld()) {
            mLock.release();
        }
    }

    public synchronized void reset() {
        mHolders.clear();
        if (mLock.isHeld()) {
            mLock.release();
        }
    }
}
