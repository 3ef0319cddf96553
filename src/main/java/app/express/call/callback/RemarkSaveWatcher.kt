package app.express.call.callback

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.module.valuation.home.call.EnterpriseUserRemarkInfoActivity

/**
 * Watches the car-use reason field: shows its current length and enables the confirm button only
 * while a required reason is filled in.
 */
class RemarkSaveWatcher(private val activity: EnterpriseUserRemarkInfoActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        EnterpriseUserRemarkInfoActivity.updateRemarkCount(activity, s.toString(), activity.countText)
        activity.refreshConfirmButton(s.toString())
    }
}
