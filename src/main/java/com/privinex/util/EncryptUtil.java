package com.privinex.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public void init2() {
        LogUtil.info("EncryptUtil", "init");
        IvParameterSpec iv = new IvParameterSpec(defaultIv());
        String key = "YOUR_AES_KEY_16B";
        SecretKeySpec skeySpec;
        try {
            skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    private static byte[] defaultIv() {
        return "0000000000000000".getBytes();
    }

    @SuppressLint("NewApi")
    public String decrypt(String encrypted) {
        LogUtil.info("EncryptUtil", "decrypt");
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }

        try {
            if (this.decryptCipher == null) {
                init2();
            }
            byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] decryptedBytes = this.decryptCipher.doFinal(encryptedBytes);

            if (decryptedBytes == null) {
                return null;
            }

            return new String(decryptedBytes, StandardCharsets.UTF_8).trim();
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void release() {
        LogUtil.info("EncryptUtil", "unInit");
        this.encryptCipher = null;
        this.decryptCipher = null;
    }

}
