/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and a fixed 16-byte key, returning
 * the UTF-8 plaintext, or null on any problem.
 */
package com.dalbetra.baselib.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 开关接口返回内容的AES解密
 * AES/ECB/PKCS5Padding，16字节密钥，密文为Base64
 */

public class AESUtil {

    private static final String KEY = "chn0switch0key16";//密钥(UTF-8，16字节)
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 解密Base64密文
     *
     * @return 明文；密文为空、格式不对或解密失败时返回null
     */
    public static String decrypt(String base64) {
        // Null or blank input returns null before any decoding is attempted.
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        try {
            // The MIME decoder ignores line breaks and other non-Base64 characters, so
            // line-wrapped ciphertext still decodes.
            byte[] encrypted = Base64.getMimeDecoder().decode(base64.trim());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
