/*
 * Handles the response of a request for a list of authentication methods on behalf of the dialog
 * presenter. onStart shows a loading indicator with an empty message, and onComplete dismisses it.
 * onError shows the error text as a short toast. onSuccess works only while the presenter still
 * has a view: it sorts the returned entries, replaces the view's list, refreshes the adapter,
 * stretches the dialog to full width and plays the enter animation. A non-200 code or null data
 * goes to onError with the response code.
 */
package app.usercenter.authdialog

import android.view.View
import android.view.WindowManager
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import com.briletia.passenger.usercenter.person.dialog.AuthenticationMethodDialogPresenter
import java.util.Collections
import whitebox.WhiteBox

class AuthenticationCallback(private val presenter: AuthenticationMethodDialogPresenter) :
    NetCallback<MutableList<AuthenticationMethodEntity.DataDTO>> {

    override fun onStart(requestId: String) {
        // Record a trace for known modes, otherwise drop the recorder
        if (WhiteBox.recorder != null) {
            // Only the mode strings "0" to "4" record; any other mode nulls the shared recorder
            // under WhiteBox.lock, so every later check in the process skips tracing.
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        presenter.view?.showLoadingWithMessage("")
    }

    override fun onError(requestId: String, errCode: Int, errMsg: String) {
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        PassengerUtils.showShortText(errMsg)
    }

    override fun onComplete(requestId: String) {
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        presenter.view?.dismissLoading()
    }

    override fun onSuccess(
        requestId: String,
        responseCode: Int,
        data: MutableList<AuthenticationMethodEntity.DataDTO>?,
        errMsg: String
    ) {
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        val authTypes = data as MutableList<AuthenticationMethodEntity.DataDTO>?

        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        // A null view means there is nothing to update, so the response is dropped without even
        // reporting an error.
        if (presenter.view != null) {
            if (responseCode == 200 && authTypes != null) {
                presenter.view?.run {
                    // Collections.sort sorts in place and needs DataDTO to be Comparable; the
                    // received list itself is reordered before being copied into the view's list.
                    Collections.sort(authTypes)
                    //            clear数据
                    if (this.authTypes.isNotEmpty()) this.authTypes.clear()

                    this.authTypes.addAll(authTypes)
                    this.adapter.notifyDataSetChanged()
                    // The window is widened before the root layout is made visible, so the dialog
                    // spans the screen width and wraps its content height.
                    this.dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    this.rootLayout.visibility = View.VISIBLE
                    this.rootLayout.startAnimation(this.enterAnimation)
                }
            } else {
                // A 200 response with null data also lands here, so 200 is passed as errCode and
                // errMsg is shown.
                onError(requestId, responseCode, errMsg)
            }
        }
    }

}
