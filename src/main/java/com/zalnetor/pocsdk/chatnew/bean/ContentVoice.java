package com.zalnetor.pocsdk.chatnew.bean;

/**
 * A group talk record shown in the chat: its length (ms), ssrc and file.
 */
public class ContentVoice extends ContentBase {
    public long length;
    public int ssrc;
    public String path;

    public ContentVoice() {
        super(10);
    }
}
