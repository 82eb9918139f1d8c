package com.zalnetor.basic_core.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the radio handshake codes; the key is 16 characters.
 */
public class AESUtil {
    /**
     * The shared handshake key; the real one is not in the sources (see BluUtils.checkBLueKey).
     */
    private static final String KEY = "REPLACE_WITH_KEY";

    public static byte[] Encrypt(String content) throws Exception {
        return Encrypt(content, KEY);
    }

    public static byte[] Encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }
}
