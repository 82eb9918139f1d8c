/*
 * Turns a hex string of ciphertext back into UTF-8 text with a caller-supplied raw key and IV.
 */
package com.zalnetor.pocsdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The service-address answer travels AES/CBC/PKCS5-encrypted and hex-encoded.
 */
public class AesEncryptionUtil {

    public static String decrypt(String hex, byte[] key, byte[] iv) throws Exception {
        // Each pair of hex digits becomes one byte, so "0aff" gives {10, -1}; an odd trailing
        // digit is dropped.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes; a wrong key or corrupt data usually fails the padding check,
        // and doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
