/*
 * SOS content holding the sender's name, an address text and coordinates; msgType 6.
 */
package com.zalnetor.pocsdk.chatnew.bean;

public class ContentSos extends ContentBase {
    public String sendname;
    public String bdAddress;
    public double latitude;
    public double longitude;

    public ContentSos() {
        super(6);
    }
}
