package com.t3.upgrade.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * AES for the Orion requests: the body is encrypted with a fresh 16-character key per request
 * (the key itself travels RSA-encrypted in a header), and the response content is decrypted with it.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Only JSON bodies are encrypted, since the encrypted text is sent back as {"content": ...}. */
    public static boolean needEncrypt(Request request) {
        if (request.body() == null) return false;
        MediaType type = request.body().contentType();
        return type != null && "json".equals(type.subtype());
    }

    /** A random 16-character key (AES-128). */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** Base64 of the AES cipher text on one line (no line breaks). */
    public static String encryptWithOutMark(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The plain text, or null when the data cannot be decrypted with this key. */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
