/*
 * Keeps ProblemValidateFragment's confirm button in step with one text field. After each edit, it
 * stores in answerOneValid whether the text has at least two characters, then calls the fragment's
 * static refresh. The before and on-change callbacks only run the shared PendingRequestHolder
 * check, and afterTextChanged runs it twice around the length test. So one edit can post to the
 * pending object up to four times while mode stays in the listed set.
 */
package app.usercenter.problemvalidate

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

/**
 * 输入框监听器
 * 负责监听输入框文字变化，更新确认按钮状态
 */
class DialogTextWatcher(val dialog: ProblemValidateFragment) : TextWatcher {
    /**
     * Sees the text before the edit is applied and does nothing with it; only the holder check
     * runs.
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
        // The flag is written on every edit, so deleting back to one character turns it false
        // again.
        dialog.answerOneValid = valid
        // The refresh runs after every edit, even when validity did not change.
        ProblemValidateFragment.refreshConfirmButton(dialog)
    }
}
