/*
 * Decodes a Base64 message body back into a string, and gives null for null input or malformed
 * Base64.
 */
package com.zalnetor.pocsdk.chatnew.content.bean;

import android.util.Base64;

/**
 * Message bodies travel Base64-encoded in MsgItem.msgBuf (see ChatNewHolder.toBase64).
 */
public class RTContent {

    public static String decodeFromTransmittable(String transmittable) {
        if (transmittable == null) {
            return null;
        }
        try {
            // The bytes become text using the platform's default charset.
            return new String(Base64.decode(transmittable, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
