/*
 * Marks the third answer valid once its text reaches two characters, then asks the fragment to
 * re-evaluate the confirm button.
 */
package app.usercenter.problemvalidate

import android.text.Editable
import android.text.TextWatcher

/**
 * 答案3输入框内容监听
 */
class AnswerThreeWatcher(val fragment: ProblemValidateFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        // Example: "a" gives false and "ab" gives true.
        fragment.answerThreeValid = s.isNotEmpty()  && s.length >= 2
        ProblemValidateFragment.refreshConfirmButton(fragment)
    }
}
