package com.zalnetor.pocsdk.bean;

/**
 * A dispatch centre message: "image url|text", or plain text.
 */
public class HelperMsgBean {
    public String content;
}
