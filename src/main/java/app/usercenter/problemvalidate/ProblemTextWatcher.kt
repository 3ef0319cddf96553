/*
 * Tracks one answer field of T3ProblemValidateActivity. After each edit, it stores in
 * secondAnswerValid whether the text has at least two characters, then calls the activity's static
 * updateConfirmButton. Before the length test and again after it, afterTextChanged runs the shared
 * PendingRequestHolder check. Posting never clears pending, so one edit posts up to four times
 * across the callbacks while mode stays in the listed set.
 */
package app.usercenter.problemvalidate

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity
import guard.PendingRequestHolder

/**
 * 问题输入框监听器
 */
class ProblemTextWatcher(val activity: T3ProblemValidateActivity) :
    TextWatcher {

    /**
     * Runs before the edit is applied and ignores the text; only the holder check happens.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // 存在挂起对象时：模式为 0-4 则投递，否则在锁内清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * The changed range goes unused; validity comes from the full text in afterTextChanged.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Counts the whole field's characters: "ab" gives true, while "a" or empty text gives
        // false.
        val valid = s.length >= 2
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The flag is written on every edit, so it can go back to false after text is deleted.
        activity.secondAnswerValid = valid // watches the second answer (T3ProblemValidateActivity)
        // The update runs after every edit, whether or not the flag changed.
        T3ProblemValidateActivity.updateConfirmButton(activity)
    }
}
