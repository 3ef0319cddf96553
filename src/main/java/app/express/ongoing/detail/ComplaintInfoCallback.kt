/*
 * Handles the reply to a complaint-info request on the ongoing-trip screen. onStart shows the
 * presenter view's loading indicator and onComplete dismisses it. A good reply opens a no-match
 * dialog built from the returned ComplaintEntity. A reply without code 200, or with no view or no
 * data, goes to onError, which logs the code and shows msg as short text. Each callback first runs
 * checkGuard against the shared GuardState.
 */
package app.express.ongoing.detail

import app.brivitia.dialog.NoMatchDialog
import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.baselib.data.entity.ComplaintEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState
import app.util2.showShortText

private const val TAG = "t3log_ongoing_DalraVanGoingPresenter"
private const val FRAGMENT_TAG = "t3log_ongoing_DalraVanGoingFragment"

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    // Nothing happens when no handle is set. Modes "0" to "4" get a report and keep the handle,
    // and any other mode drops it.
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        // The handle is cleared under GuardState.lock, so this is serialized with other code that
        // locks on it.
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

/**
 * <p>查询投诉信息的回调</p>
 * @param presenter     {@link DalraVanGoingPresenter}
 */
open class ComplaintInfoCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<ComplaintEntity> {

    override fun onStart(tag: String) {
        checkGuard()
        presenter.view?.showLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: ComplaintEntity?, msg: String) {
        checkGuard()
        checkGuard()
        // All three must hold; for example, code 200 with null data still falls through to
        // onError.
        if (code == 200 && presenter.view != null && data != null) {
            logDefault(TAG, "getComplaintInfo -> success")
            val view = presenter.view!!
            checkGuard()
            if (view.context != null) {
                val dialog = view.peopleCarNoMatchDialog
                // A new dialog is made only if none is stored or the stored one is hidden, so
                // repeated replies don't stack dialogs.
                if (dialog == null || !dialog.isShowing) {
                    logDefault(FRAGMENT_TAG, "showPeopleCarNoMatchDialog.")
                    val noMatchDialog = NoMatchDialog(view.context!!, view!!.subStatus, data, ConfirmDialogListener(view))
                    // The dialog is stored on the view so the next reply can see it is showing.
                    view.peopleCarNoMatchDialog = noMatchDialog
                    noMatchDialog.show()
                }
            } else {
                logDefault(FRAGMENT_TAG, "showPeopleCarNoMatchDialog, complaintEntity is null.")
            }
        } else {
            // Failures reuse onError, so every failure is logged and shown the same way.
            onError(tag, code, msg)
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        checkGuard()
        logDefault(TAG, "getComplaintInfo -> fail, [errorCode] : $code")
        PassengerUtils.showShortText(msg)
    }

    override fun onComplete(tag: String) {
        checkGuard()
        presenter.view?.dismissLoading()
    }
}
