package com.zalnetor.pocsdk.chatnew.bean;

/**
 * A dispatch centre text that asks to be confirmed: confirmStatus 0 not yet, 1 confirmed, 2 sending.
 */
public class ContentTextConfirm extends ContentBase {
    public String text;
    public int confirmStatus;

    public ContentTextConfirm() {
        super(2);
    }
}
