/*
 * Encrypts a string with an RSA public key given as Base64 of its X.509 encoding. It uses PKCS#1
 * v1.5 padding in a single doFinal and returns the ciphertext as Base64 without line breaks. A
 * null argument, a malformed key or an input that is too long throws, and the exception goes to
 * the caller.
 */
package app.util2

import android.util.Base64
import guard.PendingRequestHolder
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaUtil {
    //通过公钥对数据进行RSA加密(使用PKCS1Padding填充方式)
    @JvmStatic
    @Throws(Exception::class)
    fun encryptRsa(data: String?, publicKey: String?): String? {
        // 模式为0-4时上报挂起状态，否则清除挂起状态
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val cp = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val keySpec =
            X509EncodedKeySpec(Base64.decode(publicKey!!.toByteArray(), Base64.NO_WRAP))
        val kf = KeyFactory.getInstance("RSA")
        val key = kf.generatePublic(keySpec) as RSAPublicKey
        cp.init(Cipher.ENCRYPT_MODE, key)
        // Kotlin's toByteArray encodes as UTF-8. One doFinal block holds at most the key size in
        // bytes minus 11, so a 2048-bit key takes at most 245 bytes, and longer input throws
        // IllegalBlockSizeException.
        val enBytes = cp.doFinal(data!!.toByteArray())
        return Base64.encodeToString(enBytes, Base64.NO_WRAP)
    }
}
