package app.express.ongoing.detail

import android.content.Context
import app.common.listener.TwoButtonAlertDialog
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaActivity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.base.R as BaseR

/**
 * Result of the emergency-contact query behind "share trip": with contacts the trip's share page
 * (ExpressCyneTiaActivity, given the trip's id) opens; without any, the passenger is asked to add
 * one first (ContactShareClickListener).
 */
class ContactResultCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<T3ContactEntity> {

    override fun onStart(reqTag: String) {
        presenter.view?.showLoading()
    }

    override fun onSuccess(reqTag: String, code: Int, result: T3ContactEntity?, msg: String) {
        val fragment = presenter.view ?: return
        if (code != 200) {
            onError(reqTag, code, msg)
            return
        }
        val context: Context = fragment.context ?: return
        if (result == null || result.list.isNullOrEmpty()) {
            val title = TwoButtonAlertDialog.getStringSafe(context, R.string.common_tips)
            val content = TwoButtonAlertDialog.getStringSafe(context, R.string.share_trip_tip)
            val cancelText = TwoButtonAlertDialog.getStringSafe(context, R.string.common_cancel)
            val confirmText = TwoButtonAlertDialog.getStringSafe(context, R.string.share_trip_add)
            TwoButtonAlertDialog(context, title, content, cancelText, confirmText).apply {
                this.setVisibility(BaseR.id.dialog_content, 0)
                this.setListener(BaseR.id.dialog_cancel_button, ExSweetAlertDialog.DismissListener { it.dismissWithAnimation() })
                this.setListener(BaseR.id.dialog_confirm_button, ContactShareClickListener(fragment))
                this.show()
            }
        } else {
            ExpressCyneTiaActivity.startAction(context, fragment.orderId)
        }
    }

    override fun onError(reqTag: String, errorCode: Int, errorMsg: String) {
        PassengerUtils.showShortText(errorMsg)
    }

    override fun onComplete(reqTag: String) {
        presenter.view?.dismissLoading()
    }
}
