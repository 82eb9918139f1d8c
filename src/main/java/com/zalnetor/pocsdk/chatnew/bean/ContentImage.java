/*
 * Image content: the constructor sets msgType 3, records msgTime, and holds a path and a url.
 */
package com.zalnetor.pocsdk.chatnew.bean;

public class ContentImage extends ContentBase {
    public String path;
    public String url;

    public ContentImage() {
        super(3);
    }
}
