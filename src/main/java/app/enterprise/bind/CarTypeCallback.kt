/*
 * Requests a list of DepartmentEntity for the apply-car screen and shows it in a department
 * dialog. Loading is shown in onStart and hidden in onComplete through the static helpers on
 * ApplyCarPresenter. Unlike the submit callback, both onSuccess and onError return early when the
 * presenter's view is null, so nothing is shown once the screen is gone. Each callback first runs
 * the same PendingRequestHolder.GuardState check, which reports [1] for modes "0" to "4" and
 * otherwise clears the shared callback under its lock.
 */
package app.enterprise.bind

import app.enterprise.router.callback.EnterpriseCallback
import app.util2.PassengerUtils
import app.util2.showLongText
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import guard.PendingRequestHolder

/**
 * EnterpriseCallback is extended as a class with a no-arg constructor. The other callbacks
 * implement NetCallback instead.
 */
class CarTypeCallback(val presenter: ApplyCarPresenter) : EnterpriseCallback<List<DepartmentEntity>>() {

    override fun onStart(tag: String) {
        // Reports to the pending guard callback, or drops it when the mode is not a known one
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        ApplyCarPresenter.showLoading(presenter)
    }

    /**
     * result may be null even on code 200. In that case null is both stored on the view and passed
     * to the dialog.
     */
    override fun onSuccess(tag: String, code: Int, result: List<DepartmentEntity>?, msg: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        val departments = result as List<DepartmentEntity>?
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        // This return comes before the code check, so a failed response with no view shows no
        // message at all.
        if (presenter.view == null) return
        if (code == 200) {
            val view = presenter.view!!
            if (PendingRequestHolder.GuardState.callback != null) {
                if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // The list is stored on the view before the dialog is opened, so the view keeps the
            // last fetched departments after the dialog closes.
            view.departments = departments
            view.showDepartmentDialog(departments)
        } else {
            // Non-200 codes reuse onError, which checks the view again and shows msg as a long
            // toast.
            onError(tag, code, msg)
        }
    }

    /**
     * msg is nullable here, unlike the String msg in the other callbacks, and it is passed to
     * showLongText unchanged.
     */
    override fun onError(tag: String, code: Int, msg: String?) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        if (presenter.view == null) return
        PassengerUtils.showLongText(msg)
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Runs whether or not the view is still present, matching showLoading in onStart.
        ApplyCarPresenter.hideLoading(presenter)
    }
}
