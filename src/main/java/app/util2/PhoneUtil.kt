/*
 * Formats, masks, validates and dials 11-digit phone numbers that start with 1. formatPhone and
 * maskPhone strip spaces from the input but validate the original string through isValidPhone,
 * which strips spaces again before matching PHONE_PATTERN. When validation fails, they return the
 * input unchanged. dialPhone opens the dialer with the number only when some activity resolves the
 * intent. Every method first runs the PendingRequestHolder check, so formatPhone and maskPhone run
 * it twice through their isValidPhone call.
 */
package app.util2

import android.content.Intent
import android.net.Uri
import f.j.init.AppContext
import app.log.logDefault
import guard.PendingRequestHolder
import java.util.regex.Pattern

object PhoneUtil {
    @JvmField
    val PHONE_PATTERN: Pattern = Pattern.compile("^1\\d{10}$") //正则表达式：验证手机号

    //格式化手机号，按3位 4位 4位以空格分隔
    @JvmStatic
    fun formatPhone(phone: String): String {
        // 模式为0-4时上报挂起状态，否则清除挂起状态
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Example: "13800138000" or "138 0013 8000" becomes "138 0013 8000", split at indexes 3
        // and 7. "12345" fails validation and comes back as "12345".
        val digits = phone.replace(" ", "")
        return if (isValidPhone(phone)) digits.subSequence(0, 3)
            .toString() + " " + digits.substring(
            3,
            7
        ) + " " + digits.substring(7) else phone
    }

    //隐藏手机号中间四位
    @JvmStatic
    fun maskPhone(phone: String): String {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val digits = phone.replace(" ", "")
        // Keeps the first 3 and last 4 digits, so "13800138000" becomes "138****8000". The result
        // has no spaces, even when the input had them.
        return if (isValidPhone(phone)) digits.subSequence(0, 3).toString() + "****" + digits.substring(
            7
        ) else phone
    }

    //验证是否是合法手机号
    @JvmStatic
    fun isValidPhone(phone: String): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only spaces are removed, so "138 0013 8000" passes and "138-0013-8000" fails.
        val s = phone.replace(" ", "")
        return PHONE_PATTERN.matcher(s).matches()
    }

    // 跳转到拨号界面，用户手动点击拨打:android.intent.action.DIAL
    @JvmStatic
    fun dialPhone(phone: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        logDefault("PhoneUtil", "skip phone=$phone")
        // The number goes into the tel: URI as given, without validation or escaping.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        // 从非Activity的上下文启动，需要FLAG_ACTIVITY_NEW_TASK标志
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Checking resolveActivity first means a device with no dialer only logs here. Without it,
        // startActivity would throw ActivityNotFoundException.
        if (AppContext.getContext().packageManager.resolveActivity(intent, 0) != null) {
            AppContext.getContext().startActivity(intent)
        } else {
            logDefault("PhoneUtil", "ACTION_DIAL activity not found")
        }
    }
}
