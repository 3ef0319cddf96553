/*
 * Tracks one answer field of T3ProblemValidateActivity. After each edit, it stores in
 * thirdAnswerValid whether the text has at least two characters, then calls the activity's static
 * updateConfirmButton. It matches ProblemTextWatcher step for step except for the flag it writes,
 * so each watcher needs its own field for both flags to change independently. The other callbacks
 * only run the shared PendingRequestHolder check, which afterTextChanged runs twice around the
 * length test.
 */
package app.usercenter.problemvalidate

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity
import guard.PendingRequestHolder

/**
 * 第二个问题输入框监听器
 */
class ProblemSecondTextWatcher(
    val activity: T3ProblemValidateActivity
) : TextWatcher {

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
     * Sees the changed range but does not use it; validity is decided in afterTextChanged from the
     * full text.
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
        // Counts the whole field's characters: "ab" passes, while "a" or empty text fails.
        val valid = s.length >= 2
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        activity.thirdAnswerValid = valid // watches the third answer (T3ProblemValidateActivity)
        // Called after every edit, even when the flag kept its value.
        T3ProblemValidateActivity.updateConfirmButton(activity)
    }
}
