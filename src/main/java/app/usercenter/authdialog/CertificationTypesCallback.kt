package app.usercenter.authdialog

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import com.briletia.passenger.usercenter.person.dialog.AuthenticationMethodDialogPresenter

/**
 * Fills the method dialog with the certification types, ordered by sortNo.
 */
class CertificationTypesCallback(val presenter: AuthenticationMethodDialogPresenter) :
    NetCallback<MutableList<AuthenticationMethodEntity.DataDTO>> {

    override fun onStart(tag: String) {
        checkRuntimeGuard()
    }

    override fun onComplete(tag: String) {
        checkRuntimeGuard()
    }

    override fun onError(tag: String, code: Int, message: String) {
        checkRuntimeGuard()
        PassengerUtils.showShortText(message)
    }

    override fun onSuccess(tag: String, code: Int, data: MutableList<AuthenticationMethodEntity.DataDTO>?, message: String) {
        checkRuntimeGuard()
        val view = presenter.view ?: return
        if (code == 200 && data != null) {
            data.sortBy { it.sortNo }
            view.authTypes.clear()
            view.authTypes.addAll(data)
            view.adapter.notifyDataSetChanged()
        } else {
            onError(tag, code, message)
        }
    }
}
