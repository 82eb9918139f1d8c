package com.zalnetor.pocsdk.bean;

/**
 * A group voice record downloaded to path, ready to be stored and played.
 */
public class RecVoiceMsg {
    public int action;
    public String path;
    public long recTime;
    public long recStartTime;
    public long groupId;
    public long uinId;
}
