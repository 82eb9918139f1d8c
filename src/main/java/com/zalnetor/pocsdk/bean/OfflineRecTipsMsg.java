package com.zalnetor.pocsdk.bean;

/**
 * Counts offline group records that arrived, for the tip on the talk screen.
 */
public class OfflineRecTipsMsg {
    public int offlineNumber;
}
