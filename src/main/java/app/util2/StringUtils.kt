/*
 * String helpers that turn null or empty input into empty results instead of failing: formatting
 * with null arguments, phone number grouping, regex extraction of matches and numbers,
 * bounds-checked substring, and null-aware contains, equality and replace. Several of them call
 * checkMonitor before doing their work.
 */
package app.util2

import app.common.AppCommonUtils
import java.util.regex.Pattern

object StringUtils {
    /**
     * 通过 `%s` 等格式标记格式化字符串
     */
    fun format(template: String, vararg args: Any?): String {
        checkMonitor()
        // An empty template returns "" without calling String.format.
        return if (AppCommonUtils.isEmptyString(template)) {
            ""
        } else String.format(template, *args)
    }

    /**
     * 【NullSafe】 NullSafe 方式格式化字符串 format ,保证参数不为 null
     */
    fun formatNullSafe(template: String, vararg args: String?): String? {
        checkMonitor()
        if (AppCommonUtils.isEmptyString(template)) {
            return ""
        }
        if (AppCommonUtils.isNotEmptyArray(args)) {
            // 直接改写传入的数组，把 null 替换为空串
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<String?>
            for (i in values.indices) {
                if (null == values[i]) {
                    values[i] = ""
                }
            }
        }
        // Because nulls were replaced, %s prints "" rather than "null": ("%s-%s", "a", null) gives
        // "a-".
        return String.format(template, *args)
    }

    /**
     * 手机号格式化
     *
     * @param oldPhone  原始的手机号码
     * @param separator 分隔符, 如果is empty, 直接返回原号码的前 11 位
     * @return 返回形如：138-1234-1234
     */
    fun formatPhoneNumber(oldPhone: String?, separator: String?): String? {
        checkMonitor()
        val totalLength = if (AppCommonUtils.isEmptyObject(oldPhone)) 0 else oldPhone!!.length
        if (AppCommonUtils.isEmptyString(separator)) {
            // Without a separator only the first 11 characters are kept: "138123412349" becomes
            // "13812341234".
            return safeSubstring(oldPhone, 0, Math.min(11, totalLength))
        }
        if (totalLength <= 3) {
            return oldPhone
        }
        // With separator "-": length 3 or less is returned as is, "13812" becomes "138-12", and
        // "13812341234" becomes "138-1234-1234"; characters past the 11th are dropped.
        return if (totalLength <= 7) {
            safeSubstring(oldPhone, 0, 3) + separator + safeSubstring(oldPhone, 3, totalLength)
        } else safeSubstring(oldPhone, 0, 3) + separator +
                safeSubstring(oldPhone, 3, 7) + separator +
                safeSubstring(oldPhone, 7, Math.min(11, totalLength))
    }

    /**
     * @param source 被搜索的字符串
     * @param pattern java.util.regex.Pattern#compile 正则表达式
     * @return 返回被搜索字符串中, 正则表达式校验通过的所有子串
     */
    fun findAll(source: String?, pattern: String): List<String> {
        val result = ArrayList<String>()
        if (AppCommonUtils.isEmptyString(source)) {
            return result
        }
        val numberMatcher = Pattern.compile(pattern).matcher(source)
        // Each find resumes after the previous match, so results are non-overlapping and in order.
        while (numberMatcher.find()) {
            result.add(numberMatcher.group())
        }
        return result
    }

    /**
     * 查找源字符串中, 所有的数字 (浮点数按照一个数字算并且需要带上小数)
     *
     * @param source 被搜索的字符串
     * @return 返回被搜索字符串中, 所有的数字
     */
    fun findNumbers(source: String?): List<String> {
        // The decimal alternative is tried first so a decimal stays whole: "a3.14b20" gives
        // ["3.14", "20"] and "1.2.3" gives ["1.2", "3"].
        val rule = "(\\d+\\.\\d+)|(\\d+)"
        return findAll(source, rule)
    }

    /**
     * [NullSafe]  安全的 substring 操作
     *
     * @param source     原始字符串
     * @param beginIndex 起始位置
     * @param endIndex   结束位置
     * @return 如果 beginIndex && endIndex 超出范围, 则返回空字符串
     */
    fun safeSubstring(source: String?, beginIndex: Int, endIndex: Int): String {
        // Any out-of-range or empty range returns "" instead of throwing: ("abc", 1, 5) and
        // ("abc", 2, 2) both give "".
        return if (AppCommonUtils.isEmptyString(source) || beginIndex < 0
            || endIndex > source!!.length || beginIndex >= endIndex
        ) {
            ""
        } else source!!.substring(beginIndex, endIndex)
    }

    fun contains(text: String?, key: CharSequence?): Boolean {
        checkMonitor()
        return if (AppCommonUtils.isEmptyString(text) || AppCommonUtils.isEmptyObject(key)) {
            false
        } else text!!.contains(key!!)
    }


    fun isEqual(text: String?, target: Any?): Boolean {
        checkMonitor()
        if (AppCommonUtils.isEmptyString(text) && null == target) {
            return true
        }
        // Text that isEmptyString accepts matches only a null target; otherwise the match needs
        // non-empty text equal to target, so a non-String target never matches.
        return if (AppCommonUtils.isNotEmptyString(text) && text == target) true else false
    }


    fun isEqualSafe(text: String?, target: String?): Boolean {
        checkMonitor()
        return isEqual(text, target)
    }

    /**
     * 【NullSafe】 String::replace 内部有此保护
     */
    fun replaceSafe(text: String?, target: CharSequence, replacement: CharSequence): String {
        checkMonitor()
        if (AppCommonUtils.isEmptyString(text)) {
            return ""
        }
        // Replaces every literal occurrence of target; it is not treated as a regex.
        val strReplace = text!!.replace(target.toString(), replacement.toString())
        return strReplace
    }


    fun nullToEmpty(text: String?): String? {
        checkMonitor()
        return if (AppCommonUtils.isEmptyString(text)) {
            ""
        } else text
    }

    /**
     * The star also matches zero digits, so a full match on "" succeeds.
     */
    var digitsPattern: Pattern = Pattern.compile("[0-9]*")

}
