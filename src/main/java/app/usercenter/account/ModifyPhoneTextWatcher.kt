/*
 * Keeps the new-mobile screen's buttons in step with the phone field. After each edit it re-runs
 * the save-button check through refresh. It enables the verify button only for a valid mobile
 * number whose label still shows one of two get-code strings, and it recolors the verify label
 * when the field is cleared.
 */
package app.usercenter.account

import android.text.Editable
import android.text.TextWatcher
import app.util.CommonHelper
import app.util2.PhoneValidator
import com.briletia.componentusercenter.R

class ModifyPhoneTextWatcher(private val fragment: SetNewMobileFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        SetNewMobileFragment.refresh(fragment)
        if (!CommonHelper.isTextEmpty(fragment.phoneInput)  &&  PhoneValidator.isMobileNumber(fragment.phoneInput.text.toString())) {
            fragment.verifyButton.isEnabled =
                fragment.getString(R.string.re_obtain_again) == fragment.verifyButton.text
                        || fragment.getString(R.string.t3_getvercode)  ==  fragment.verifyButton.text
        } else {
            fragment.verifyButton.isEnabled = false
        }
        if (CommonHelper.isTextEmpty(fragment.phoneInput)) {
            fragment.setVerifyButtonTextColor()
        }
    }
}
