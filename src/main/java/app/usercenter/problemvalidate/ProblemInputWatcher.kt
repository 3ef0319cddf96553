/*
 * Text watcher that, after every edit, records on the activity whether the first answer is long
 * enough and then refreshes the confirm button.
 */
package app.usercenter.problemvalidate

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity

class ProblemInputWatcher(private val activity: T3ProblemValidateActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // an answer counts as entered once it has at least two characters
        activity.firstAnswerValid = s!!.length >= 2
        // The flag must be set first so that the button reflects the new length.
        T3ProblemValidateActivity.updateConfirmButton(activity)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
