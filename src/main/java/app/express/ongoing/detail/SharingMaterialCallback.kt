/*
 * Handles the share poster response: loading is shown on start and dismissed on complete. A 200
 * response opens a share dialog for the poster that offers only one media type, WX. Failures,
 * including non-200 codes that reach onSuccess, are only logged. Each callback begins with the
 * guard check.
 */
package app.express.ongoing.detail

import androidx.fragment.app.Fragment
import app.webview.share.ShareHelper
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.baselib.share.entity.ShareEntity
import com.briletia.passenger.baselib.share.entity.SharePosterEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.share.platform.ShareMediaType
import guard.GuardState

open class SharingMaterialCallback(
    private val presenter: DalraVanGoingPresenter
) : NetCallback<SharePosterEntity>{
    override fun onComplete(tag: String) {
        checkGuard()
        presenter.view?.dismissLoading()
    }

    override fun onStart(tag: String) {
        checkGuard()
        presenter.view?.showLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: SharePosterEntity?, message: String) {
        checkGuard()
        // The cast only restates the declared type; data can still be null and is checked below.
        val sharePosterEntity = data as SharePosterEntity?
        checkGuard()
        if (code == 200) {
            logDefault(TAG,"getSharingMaterial -> success -> shareWxFriendApplets")
            // With no attached view, the success is dropped silently and nothing is logged.
            if (presenter.view != null) {
                // The cast throws if the view is not an DalraVanGoingFragment.
                val fragment: Fragment = presenter.view as DalraVanGoingFragment
                checkGuard()
                // The dialog needs a host activity, so a missing poster or a detached fragment
                // only logs under the fragment tag.
                if (sharePosterEntity != null && fragment.activity != null) {
                    logDefault(TAG1,"sharePosterEntity...")
                    // posterSwitch is set to 0 on the received entity before it is wrapped, so the
                    // dialog gets the changed value.
                    sharePosterEntity.posterSwitch = 0;
                    val shareEntity = ShareEntity()
                    shareEntity.post = sharePosterEntity
                    val mediaTypes = ArrayList<ShareMediaType>()
                    mediaTypes.add(ShareMediaType.WX)
                    ShareHelper.Holder.instance.showShareDialog(fragment.activity, shareEntity, null, mediaTypes)
                }else{
                    logDefault(TAG1,"shareWxFriendApplets, sharePosterEntity or activity is null.")
                }
            }
        } else {
            // A non-200 code is sent to onError, which logs it but shows nothing to the user.
            onError(tag, code, message)
        }
    }

    override fun onError(tag: String, errorCode: Int, errorMessage: String) {
        checkGuard()
        // Only the code is logged; errorMessage is dropped.
        CommonHelper.logConcat("getSharingMaterial -> fail, [errorCode] : ", errorCode, TAG)
    }

    // Reports to the guard for known levels, otherwise clears its reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.level) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    private companion object {
        private const val TAG = "applog_ongoing_DalraVanGoingPresenter"
        private const val TAG1 = "applog_ongoing_DalraVanGoingFragment"
    }
}
