/*
 * AES in CBC mode with PKCS5 padding, using a key that must decode to 16 bytes. The output is one
 * hex string in which a fresh random 16-byte IV is interleaved with the ciphertext. encrypt
 * hex-encodes the IV and ciphertext and splices their pieces in a fixed order. decrypt uses
 * PayloadParser to cut the same pieces back out and rejoin each part. Failures caught by the
 * checks and try blocks are logged and give an empty string.
 */
package com.t3.common.secure.aes

import androidx.annotation.Keep
import app.common.AppCommonUtils
import app.log.logWithDefaultType
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@Keep
object AesCbc {
    private val transformationCbc = "AES/CBC/PKCS5Padding"
    private val algorithmName = "AES"
    private val keyLength = 16

    class PayloadParser internal constructor() {
        /**
         * The IV is the hex at positions 6–12, 16–26 and 32–48, 32 characters in all. The
         * ciphertext is everything else, kept in order. A payload shorter than 48 characters makes
         * substring throw, and the result stays empty.
         */
        fun extract(payload: String, isIv: Boolean): String {
            var result = ""
            try {
                val sb = StringBuilder()
                if (!payload.isNullOrEmpty()) {
                    if (isIv) {
                        sb.append(payload.substring(6, 12))
                            .append(payload.substring(16, 26))
                            .append(payload.substring(32, 48))

                    } else {
                        sb.append(payload.substring(0, 6))
                            .append(payload.substring(12, 16))
                            .append(payload.substring(26, 32))
                            .append(payload.substring(48))
                    }
                    result = sb.toString()
                }
            } catch (e: Exception) {
            }

            return result
        }
    }

    @JvmStatic
    fun decrypt(payload: String, key: String): String {
        val keyArray = AppCommonUtils.hexToBytes(key)
        // Only keys that decode to exactly 16 bytes pass, so only AES-128 keys are accepted.
        if ((payload.isNullOrEmpty()) || (keyArray.size != keyLength)) {
            logWithDefaultType("zdd", "iv or encrypted word is not right")
            return ""
        }
        val payloadParser = PayloadParser()
        val parsedIvString = payloadParser.extract(payload, true)
        val parsedPayloadString = payloadParser.extract(payload, false)
        val parsedPayloadArray = AppCommonUtils.hexToBytes(parsedPayloadString)
        val parsedIvArray = AppCommonUtils.hexToBytes(parsedIvString)
        val keySpec = SecretKeySpec(keyArray, algorithmName)
        // An IV that does not decode to 16 bytes ends here, for example when the payload was too
        // short to parse. The method then returns an empty string.
        if ((parsedPayloadArray.isEmpty()) || (keyArray.size != 16) || (parsedIvArray.size != 16)) {
            logWithDefaultType("zdd", "cbc decrypt param is not right")
        } else {
            try {
                val cipher = Cipher.getInstance(transformationCbc)
                val iv = IvParameterSpec(parsedIvArray)
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
                // A wrong key or altered data usually fails the padding check in doFinal, which is
                // caught below. The bytes become text with UTF-8, Kotlin's default, matching
                // toByteArray in encrypt.
                return String(cipher.doFinal(parsedPayloadArray))
            } catch (ex: Exception) {
                logWithDefaultType("zdd", ex.message.toString())
                logWithDefaultType("zdd", "cbc decrypt param is not right")
            }
        }
        return ""
    }

    @JvmStatic
    fun encrypt(payload: String, key: String): String {
        //加密原文
        val payloadArray = payload.toByteArray()
        //加密密钥
        val keyArray = AppCommonUtils.hexToBytes(key)
        if ((payload.isEmpty()) || (keyArray.size != keyLength)) {
            logWithDefaultType("zdd", "cbc encrypt param is not right, key size must be 16")
            return ""
        }
        var randomArray: ByteArray
        try {
            randomArray = ByteArray(16)
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(randomArray)
        } catch (ex: Exception) {
            // If random generation fails, the IV stays empty. The size check below then skips
            // encryption.
            randomArray = byteArrayOf()
        }
        val keySpec = SecretKeySpec(keyArray, algorithmName)
        var encryptedArray: ByteArray?
        if ((payloadArray.isEmpty()) || (keyArray.size != 16) || (randomArray.size != 16)) {
            encryptedArray = null
            logWithDefaultType("zdd", "cbc encrypt param is not right, key and random size must be 16")
        } else {
            try {
                val cipher = Cipher.getInstance(transformationCbc)
                val iv = IvParameterSpec(randomArray)
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
                encryptedArray = cipher.doFinal(payloadArray)
            } catch (ex: Exception) {
                encryptedArray = null
                logWithDefaultType("zdd", ex.message.toString())
                logWithDefaultType("zdd", "cbc encrypt param is not right, key and random size must be 16")
            }
        }
        // A skipped or failed encryption continues with an empty array. The length check below
        // then turns that into an empty result.
        val encryptedArrayBytes = encryptedArray ?: ByteArray(0)
        val hexRandomBytesPrefix = AppCommonUtils.bytesToHex(randomArray)
        val hexEncryptedBytesPrefix = AppCommonUtils.bytesToHex(encryptedArrayBytes)
        // A 16-byte IV and at least one 16-byte padded block both exceed 16 hex characters. So in
        // practice this fails only when encryption did not happen.
        if (hexRandomBytesPrefix.length > 16 && hexEncryptedBytesPrefix.length > 16) {
            // For ciphertext hex C and IV hex R, the output is C[0,6) R[0,6) C[6,10) R[6,16)
            // C[10,16) R[16,) C[16,). This places R at positions 6–12, 16–26 and 32–48, exactly
            // where PayloadParser reads it.
            return hexEncryptedBytesPrefix.substring(0, 6) +
                    hexRandomBytesPrefix.substring(0, 6) +
                    hexEncryptedBytesPrefix.substring(6, 10) +
                    hexRandomBytesPrefix.substring(6, 16) +
                    hexEncryptedBytesPrefix.substring(10, 16) +
                    hexRandomBytesPrefix.substring(16) +
                    hexEncryptedBytesPrefix.substring(16)
        } else {
            return ""
        }
    }
}
