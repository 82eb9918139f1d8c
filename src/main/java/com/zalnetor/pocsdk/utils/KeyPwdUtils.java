package com.zalnetor.pocsdk.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The AES key and IV of the service-address answer: the given text's UTF-8 bytes, cut or padded
 * with zeros to 16 bytes.
 */
public class KeyPwdUtils {
    private static final int SIZE = 16;

    private static byte[] toBlock(String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, SIZE);
    }

    public static byte[] toAesKey(String key) {
        return toBlock(key);
    }

    public static byte[] toAesIv(String iv) {
        return toBlock(iv);
    }
}
