package app.enterprise.sort2

/**
 * Chinese numerals for the approval level label: the digits, the section units (万, 亿 ...) and
 * the text of one four-digit section.
 */
object ChineseNumerals {
    @JvmField
    val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    @JvmField
    val bigUnits = arrayOf("", "万", "亿", "万亿")

    @JvmField
    val units = arrayOf("", "十", "百", "千")

    /**
     * Text of a section 0..9999, digit by digit from the lowest; a run of zeros between nonzero
     * digits gives one 零 and trailing zeros give none.
     */
    @JvmStatic
    fun parseSection(section: Int): String {
        val text = StringBuilder()
        var value = section
        var unitPos = 0
        var zero = true
        while (value > 0) {
            val digit = value % 10
            if (digit == 0) {
                if (!zero) {
                    zero = true
                    text.insert(0, digits[digit])
                }
            } else {
                zero = false
                text.insert(0, digits[digit] + units[unitPos])
            }
            unitPos++
            value /= 10
        }
        return text.toString()
    }
}
