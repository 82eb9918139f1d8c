package com.zalnetor.social.entity;

/**
 * A repeater as stored in a repeater post's JSON content: its id, the channel it goes to, uplink
 * and downlink frequencies, the encode (toneUp) and decode (down) tones and its call sign.
 */
public class ReapeaterEntity {
    public Long id;
    public int ch;
    public String frequencyUplink;
    public String frequencyDownlink;
    public String toneUp;
    public String down;
    public String call;
}
