package com.zalnetor.pocsdk.bean;

/**
 * Posted when the media engine stops playing the stream of an ssrc.
 */
public class MediaStopMsg {
    public int ssrc;

    public MediaStopMsg(int ssrc) {
        this.ssrc = ssrc;
    }
}
