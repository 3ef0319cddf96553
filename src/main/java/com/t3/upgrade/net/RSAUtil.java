/*
 * Provides RSA helpers working on Base64 NO_WRAP strings. encrypt takes an X.509-encoded public
 * key and returns Base64 ciphertext, while decrypt takes a PKCS#8 private key and Base64
 * ciphertext. Both use RSA/ECB/PKCS1Padding. genKeyPair creates a 1024-bit pair and stores both
 * keys as Base64 strings in the shared static keyMap.
 */
package com.t3.upgrade.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * Base64 X.509 public key that OrionInterceptor passes to encrypt for the "encrypt" header.
     */
    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3aF+XqEFR7k9hHoQvsH1a20/BcTfvTZWkljkO/M9myH3pPRG0JXxQg6EqTilJoSgOZJXg29yazJwU+GfN0gdfTj/F7vEX9Qm7RbafbRzqKYhmbEQocw2FYV7ksjIISK3yv31MvL93SLfT49jTk5MZRfK2jJG7qk9vog62D8TltQIDAQAB";

    /**
     * Filled only by genKeyPair, with entry 0 the public key and entry 1 the private key. Each
     * call overwrites both entries.
     */
    public static Map<Integer, String> keyMap = new HashMap<>();  //用于封装随机产生的公钥与私钥

    public static String decrypt(String data, String RSAPrivateKey) throws Exception {
        byte[] dataDecode = Base64.decode(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        byte[] privateKeyDecode = Base64.decode(RSAPrivateKey, Base64.NO_WRAP);//将字符串格式的私钥转换回byte数组格式
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");//将私钥还原
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyDecode));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");//用私钥解密
        cipher.init(Cipher.DECRYPT_MODE, privateKey);//初始化解密项目
        // Plaintext bytes are turned into a String with the platform default charset, whereas
        // encrypt reads its input as UTF-8.
        String outStr = new String(cipher.doFinal(dataDecode));//执行解密
        return outStr;  //返回经过RSA私钥解密之后的数据
    }


    public static String encrypt(String data, String RSAPublicKey) throws Exception {
        byte[] publicKeyDecode = Base64.decode(RSAPublicKey, Base64.NO_WRAP);//将字符串格式的公钥转换回byte数组格式
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");//将公钥还原
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyDecode));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");//公钥加密
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);//初始化加密项目
        // PKCS#1 v1.5 padding caps plaintext at key bytes minus 11. For a 1024-bit key that is 128
        // − 11 = 117 UTF-8 bytes.
        byte[] resultArr = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));//执行加密
        String outStr = Base64.encodeToString(resultArr, Base64.NO_WRAP);
        return outStr;  //返回经过RSA公钥加密之后的数据
    }

    public static void genKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        SecureRandom random = new SecureRandom();
        keyPairGen.initialize(1024, random);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        String publicKeyStr = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        String privateKeyStr = Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP);
        keyMap.put(0, publicKeyStr);
        keyMap.put(1, privateKeyStr);
    }

}
