/*
 * Keeps the second-answer flag in step with the input, valid at two or more characters, then
 * re-evaluates the confirm button.
 */
package app.usercenter.problemvalidate

import android.text.Editable
import android.text.TextWatcher

/**
 * 答案2输入框内容监听
 */
class AnswerTwoWatcher(val fragment: ProblemValidateFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        // Also fires for programmatic setText calls, such as those in updateAnswerViews.
        fragment.answerTwoValid = s.isNotEmpty() && s.length >= 2
        ProblemValidateFragment.refreshConfirmButton(fragment)
    }
}
