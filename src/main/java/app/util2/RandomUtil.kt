/*
 * Builds random strings of ASCII letters from the shared java.util.Random. randomString fills a
 * char array from the last slot backward, drawing codes from 32 to 122 and redrawing whenever the
 * code is not a letter. It returns once every slot is filled. Before any of this it runs the
 * PendingRequestHolder check four times in a row.
 */
package app.util2

import guard.PendingRequestHolder
import java.util.Random

object RandomUtil {
    /**
     * One Random instance is shared by all calls. java.util.Random is thread-safe, but concurrent
     * callers contend on its seed.
     */
    @JvmField
    val random: Random = Random()

    @JvmStatic
    fun randomString(length: Int): String {
        // 模式为0-4时上报挂起状态，否则清除挂起状态
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val rnd: Random = random
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // A length of 0 skips the loop and returns "". A negative length throws before any array
        // is allocated.
        if (length != 0) {
            if (length < 0) {
                throw IllegalArgumentException("Requested random string length $length is less than 0.")
            }
            val chars = CharArray(length)
            var remaining = length
            // 从数组末尾向前填充字母
            while (true) {
                // index starts at the slot to fill. Each branch either leaves it there after
                // storing a character or moves it up by one to undo the step. Assigning it to
                // remaining then either consumes one slot or repeats the same slot.
                var index = remaining - 1
                if (remaining == 0) {
                    return String(chars)
                }
                // nextInt(91) gives 0 to 90, so the code is 32 to 122. In that range
                // Character.isLetter accepts only 'A' to 'Z' and 'a' to 'z', so the output holds
                // only those letters.
                val ch: Char = (rnd.nextInt(91) + 32).toChar()
                if (Character.isLetter(ch)) {
                    if (ch in '\udc00'..'\udfff') {
                        if (index != 0) {
                            chars[index] = ch
                            index--
                            chars[index] = (rnd.nextInt(128) + '\ud800'.toInt()).toChar()
                        } else {
                            index++
                        }
                    } else if (ch in '\ud800'..'\udb7f') {
                        if (index != 0) {
                            chars[index] = (rnd.nextInt(128) + '\udc00'.toInt()).toChar()
                            index--
                            chars[index] = ch
                        } else {
                            index++
                        }
                    } else if (ch < '\udb80' || ch > '\udbff') {
                        // Storing a letter at index leaves remaining equal to index, one less than
                        // before. Example for length 2: 'a' fills slot 1; '!' fails isLetter, so
                        // index goes back to 1 and the draw repeats; then 'Z' fills slot 0, and
                        // the next pass returns "Za".
                        chars[index] = ch
                    } else {
                        index++
                    }
                } else {
                    // A non-letter puts index back to remaining, so the same slot is drawn again.
                    index++
                }
                remaining = index
            }
        }
        return ""
    }
}
