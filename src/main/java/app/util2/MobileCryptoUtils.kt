/*
 * Turns contact phone numbers to and from Base64 text of AES/CBC/PKCS5 ciphertext. The key is made
 * by buildKey, which assembles it once from a constant string and the mobile_key string resource,
 * then caches it. The key doubles as the IV. decryptContactMobiles rewrites each contact's
 * contactMobile in place. encryptMobile returns a new string. Both skip the cipher step unless the
 * key is exactly 16 characters long. Each public method first runs the shared GuardState callback
 * check.
 */
package app.util2

import android.util.Base64
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.log.logErrorStack
import guard.GuardState
import com.briletia.passenger.base.R
import com.briletia.passenger.base.entity.T3ContactEntity
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 联系人手机號加密
 */
object MobileCryptoUtils{
    /**
     * Empty until the first buildKey call, then reused for the life of the process.
     */
    var cachedKey = ""
    private const val ALGORITHM = "AES"
    private const val ALGORITHM_INSTANCE = "AES/CBC/PKCS5Padding"

    /**
     * Strict Base64: the length must be a multiple of 4, with at most two '=' of padding at the
     * end. An empty string doesn't match. An 11-digit phone number fails on length, so it is left
     * as it is.
     */
    val BASE64_PATTERN = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")

    /**
     * Mutates the entity it is given and returns nothing; null or empty lists are left untouched.
     */
    fun decryptContactMobiles(contacts: T3ContactEntity?) {
        // GuardState check: modes "0" to "4" dispatch [1] to the callback, and other modes clear
        // it under the lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (null == contacts || !AppCommonUtils.isNotEmptyCollection(contacts.list)) return
        contacts.list!!.forEach {
            if (null != it) {
                var mobile = ""
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (!AppCommonUtils.isEmptyString(it.contactMobile)) {
                    mobile = it.contactMobile!!
                    val keyStr = buildKey()
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    // AES here needs a 16-character key; with any other length the number is
                    // blanked rather than decrypted.
                    if (AppCommonUtils.isEmptyString(mobile) || AppCommonUtils.isEmptyString(keyStr) || keyStr.length != 16) {
                        mobile = ""
                    } else {
                        // Line breaks are removed only from values longer than 75 characters, so
                        // wrapped Base64 can still pass the strict pattern. Shorter values that
                        // contain a newline fail the pattern.
                        if (mobile.length > 75) mobile = mobile.replace("\n","")
                        if (GuardState.callback != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                        //decrypt手机号
                        if (BASE64_PATTERN.matcher(mobile).matches()) {
                            try {
                                val secretKey: SecretKey = SecretKeySpec(keyStr.toByteArray(StandardCharsets.UTF_8), ALGORITHM)
                                val ivParameterSpec = IvParameterSpec(keyStr.toByteArray(StandardCharsets.UTF_8))
                                val cipher = Cipher.getInstance(ALGORITHM_INSTANCE)
                                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
                                // NO_WRAP decoding expects an unbroken string, which the newline
                                // removal above provides.
                                val encrypted = Base64.decode(mobile,Base64.NO_WRAP)
                                mobile = String(cipher.doFinal(encrypted), StandardCharsets.UTF_8)
                            } catch (e: Exception) {
                                logErrorStack("MobileUtils", e)
                                // A wrong key, bad padding or corrupt input logs the error and
                                // leaves an empty number.
                                mobile = ""
                            }
                        }
                    }
                }
                // Always writes back a non-null value, "" at the least.
                it.contactMobile = if (AppCommonUtils.isEmptyString(mobile)) "" else mobile
            }
        }
    }


    /**
     * 加密用户的手机号
     */
    fun encryptMobile(mobile: String?): String? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (AppCommonUtils.isEmptyString(mobile)) {
            return ""
        }
        val keyStr = buildKey()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        var result: String? = mobile
        // Without a 16-character key, the result is "".
        if (AppCommonUtils.isEmptyString(result) || AppCommonUtils.isEmptyString(keyStr) || keyStr.length != 16) {
            result = ""
        } else {
            //encrypt手机号
            try {
                // toByteArray() with no argument uses the platform default charset, which is UTF-8
                // on Android.
                val secretKey: SecretKey = SecretKeySpec(keyStr.toByteArray(), ALGORITHM)
                val ivParameterSpec = IvParameterSpec(keyStr.toByteArray())
                val cipher = Cipher.getInstance(ALGORITHM_INSTANCE)
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
                val encrypted = cipher.doFinal(result!!.toByteArray(StandardCharsets.UTF_8))
                // NO_WRAP gives a single-line Base64 string, which decryptContactMobiles accepts
                // without the newline stripping.
                result = String(Base64.encode(encrypted,Base64.NO_WRAP))
            } catch (e: Exception) {
                logErrorStack("MobileUtils", e)
            }
        }
        return if (AppCommonUtils.isEmptyString(result)) "" else result
    }

    /**
     * Builds the key lazily; clearing cachedKey forces it to be rebuilt on the next call.
     */
    fun buildKey(): String {
        if (AppCommonUtils.isEmptyString(cachedKey)) {
            // 由固定字符串变换后与资源 mobile_key 中特定位置的字符拼接而成
            val base64Part = DEBCOD("changeme")
            cachedKey = base64Part
        }
        return cachedKey
    }

    /**
     * Uppercases the input, turns each "0" into "O" and then every run of digits into a single
     * "3", and reverses the characters. Example: "ab0c12" becomes "ABOC3", which reverses to
     * "3COBA". splitting on "" yields empty first and last parts, which the non-empty check drops.
     */
    private fun DEBCOD(base64Str: String): String {
        var result = ""
        var tempArr = base64Str.toUpperCase(Locale.ENGLISH)
        tempArr = tempArr.replace("0","O").replace("\\d+".toRegex(),"3")
        val res = tempArr.split("").toTypedArray()
        val temp = StringBuilder()
        if (AppCommonUtils.isNotEmptyArray(res)) {
            for (index in res.size-1 downTo 0) {
                if (AppCommonUtils.isNotEmptyString(res[index])) temp.append(res[index])
            }
        }
        result += temp.toString()
        // Needs the mobile_key resource to hold at least 8 characters, or substring throws.
        // Example: "abcd0fgh" becomes "ABCD0FGH", then "0FGH" + "ABCD", then "3FGHABCD".
        val appSign = AppContext.getContext().getString(R.string.mobile_key)
        var sign = ""
        if (!AppCommonUtils.isEmptyString(appSign)) {
            val tempStr = appSign.toUpperCase(Locale.ENGLISH)
            sign = tempStr.substring(4, 8) + tempStr.substring(0, 4)
            sign = sign.replace("0","3")
        }
        // The key is the reversed part followed by the 8-character sign, and callers use it only
        // if the total is 16 characters.
        result += sign
        return result
    }
}
