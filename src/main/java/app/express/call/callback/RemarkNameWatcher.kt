package app.express.call.callback

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.module.valuation.home.call.EnterpriseUserRemarkInfoActivity

/**
 * Watches the remark field: shows its current length in the remark counter.
 */
class RemarkNameWatcher(private val activity: EnterpriseUserRemarkInfoActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        EnterpriseUserRemarkInfoActivity.updateRemarkCount(activity, s.toString(), activity.remarkCountText)
    }
}
