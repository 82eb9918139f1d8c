/*
 * Plain holder for a typed content string, its short form and a size.
 */
package com.zalnetor.pocsdk.chatnew.bean;

public class MessageContentGson {
    public int type;
    public String content;
    public String simpleContent;
    public long size;
}
