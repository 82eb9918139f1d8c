/*
 * Text content: the constructor sets msgType 1 and records the current time.
 */
package com.zalnetor.pocsdk.chatnew.bean;

public class ContentText extends ContentBase {
    public String text;

    public ContentText() {
        super(1);
    }
}
