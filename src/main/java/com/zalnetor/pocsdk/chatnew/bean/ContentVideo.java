/*
 * Video content with a path and a url; the constructor sets msgType 4.
 */
package com.zalnetor.pocsdk.chatnew.bean;

public class ContentVideo extends ContentBase {
    public String path;
    public String url;

    public ContentVideo() {
        super(4);
    }
}
