/*
 * Handles the network response for the share poster request made by ExpressEvaluatePresenter. It
 * shows the loading indicator on start and hides it on completion, and on success builds a poster
 * view and opens the share dialog. Every callback first syncs the shared pending guard. A success
 * callback with a non-200 code is routed through onError, which shows the message as a toast and
 * disables the share button for code 340006. Each UI step first checks that the presenter still
 * has a view that is attached and has a context.
 */
package app.express.evaluate

import app.log.logDefault
import app.net.callback.NetCallback
import app.webview.share.ShareHelper
import app.util2.PassengerUtils
import app.util2.ToastUtils
import com.briletia.passenger.baselib.share.entity.ShareEntity
import com.briletia.passenger.baselib.share.entity.SharePosterEntity
import com.briletia.passenger.baselib.utils.PosterUtil
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import com.briletia.passenger.share.platform.ShareMediaType
import guard.PendingRequestHolder
import java.util.ArrayList

class ShareUrlCallback(val presenter: ExpressEvaluatePresenter) : NetCallback<SharePosterEntity> {
    override fun onStart(tag: String) {
        syncGuard()
        if (presenter.view != null) {
            presenter.view!!.showLoading()
        }
    }

    override fun onComplete(tag: String) {
        syncGuard()
        if (presenter.view != null) {
            presenter.view!!.dismissLoading()
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        syncGuard()
        ToastUtils.showToast(msg)

        // Only code 340006 disables sharing; any other error code just shows the toast.
        if (presenter.view != null && code == 340006) {
            val view = presenter.view!!
            syncGuard()
            // If the fragment is detached or has no context, its views are left alone and the case
            // is only logged.
            if (!view.isDetached && view.context != null) {
                logDefault("ExpressEvaluateFragment", "onGetShareUrlFailed")
                view.shareButton!!.isEnabled = false
            } else {
                logDefault("ExpressEvaluateFragment", "onGetShareUrlFailed return")
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: SharePosterEntity?, msg: String) {
        syncGuard()

        // This cast always succeeds, because data is already declared with the same nullable type.
        data as SharePosterEntity?
        syncGuard()
        if (200 == code) {
            if (presenter.view != null) {
                val view = presenter.view!!
                syncGuard()
                if (data != null && !view.isDetached && view.context != null) {
                    logDefault("ExpressEvaluateFragment", "onGetShareUrlSuccess")

                    syncGuard()

                    val shareData = ShareEntity()
                    shareData.setPost(data)
                    val posterView = PosterUtil.buildPosterView(data, view.context!!)
                    // The share dialog offers three targets: the two WX variants and a download
                    // option.
                    val list = ArrayList<ShareMediaType>()
                    list.add(ShareMediaType.WX)
                    list.add(ShareMediaType.WX_TIME_LINE)
                    list.add(ShareMediaType.DOWNLOAD)
                    ShareHelper.Holder.instance.showShareDialog(view.activity, shareData, posterView, list)
                } else {
                    logDefault("ExpressEvaluateFragment", "onGetShareUrlSuccess return")
                }
            }
        } else {
            // A response that has a body but a non-200 code, such as 500, gets the same toast and
            // 340006 handling as a failed request.
            onError(tag, code, msg)
        }
    }

    // Reports to the pending guard while a known stage is set, otherwise clears the guard.
    private fun syncGuard() {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stage) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
    }
}
