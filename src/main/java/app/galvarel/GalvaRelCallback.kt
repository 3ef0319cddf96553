/*
 * Drives a GalvaRelDialog through one network request: onStart shows its loading animation in the
 * LOADING state, onComplete hides it with DIMISS, and onSuccess with code 200 shows any returned
 * data as a short toast and closes the dialog, while every other code goes to onError. onError
 * shows the message inline under the phone field for codes 1024, 1033 and 1052, and as a toast
 * otherwise.
 */
package app.galvarel

import android.text.TextUtils
import android.view.View
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import com.briletia.passenger.baselib.view.anim.BlackLoadingViewAnim
import com.briletia.passenger.business.galvarel.GalvaRelDialog
import app.util2.showShortText

class GalvaRelCallback(private val dialog: GalvaRelDialog?) : NetCallback<String> {
    override fun onComplete(apiTag: String) {
        // Known modes update the pending guard state, any other mode clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // The repeated check re-reads guardState: if the first pass cleared it for an unknown
        // mode, this one is skipped, while a known mode calls update a second time.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Throws if the callback was created without a dialog, so the loading view is not touched
        // in that case.
        dialog!!
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // run is skipped when the dialog has no loading view, leaving nothing to hide.
        dialog.loadingAnim?.run {
            visibility = View.GONE
            setBtnState(BlackLoadingViewAnim.LoadingBtnState.DIMISS)
        }
    }

    override fun onStart(apiTag: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        dialog!!
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Mirrors onComplete with the opposite visibility and state; the two must pair up or the
        // loading view stays shown.
        dialog.loadingAnim?.run {
            visibility = View.VISIBLE
            setBtnState(BlackLoadingViewAnim.LoadingBtnState.LOADING)
        }
    }

    override fun onError(apiTag: String, code: Int, errorMsg: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        when (code) {
            // Only these codes dereference the dialog; any other code just shows a toast, so a
            // null dialog throws only here.
            1024, 1033, 1052 -> {
                dialog!!.phoneErrorView.visibility = View.VISIBLE
                dialog.phoneErrorView.text = errorMsg
            }
            else -> PassengerUtils.showShortText(errorMsg)
        }
    }

    override fun onSuccess(apiTag: String, code: Int, data: String?, text: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (code == 200) {
            // TextUtils.isEmpty is true for both null and an empty string, so no blank toast is
            // shown.
            if (!TextUtils.isEmpty(data)) {
                PassengerUtils.showShortText(data)
            }
            dialog!!.closeDialog()
        } else {
            // Passes text as the error message, so a non-200 code such as 1033 reaches
            // phoneErrorView the same way as when onError is called directly.
            onError(apiTag, code, text)
        }
    }
}
