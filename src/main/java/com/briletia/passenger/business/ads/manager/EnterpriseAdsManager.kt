/*
 * Manages the activity popup for one fragment and menu id. Construction stores both on the
 * BaseAdsManager base, logs the login state, and requests a popup with argument 2 unless
 * isPopupShown already reports one for this menu. Results arrive through handleBusinessAd, which
 * forwards only non-null entities without a reload flag to the base handler. onDestroy runs the
 * base lifecycle cleanup first and then dismisses the popup. Each override starts with the shared
 * GuardState probe check.
 */
package com.briletia.passenger.business.ads.manager

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.briletia.passenger.business.ads.bean.ActivityPopEntity
import guard.GuardState
import app.log.logDefault
import app.callback2.ServiceRouter

class EnterpriseAdsManager constructor(
    fragment: Fragment,
    menuId: String
) : BaseAdsManager() {
    init {
        this.fragment = fragment
        this.menuId = menuId
        logDefault(
            LOG_TAG,
            "getBusinessAd->menuId:$menuId, isLogin:${ServiceRouter.isLoggedIn()}"
        )
        // Once isPopupShown is true for this menu id no request is made at all; only this log line
        // records the skip.
        if (isPopupShown(menuId)) {
            logDefault(
                LOG_TAG,
                "getBusinessAd->menuId:$menuId, isLogin:${ServiceRouter.isLoggedIn()}, isShowed!!!"
            )
        } else {
            requestActivityPopup(menuId, 2)
        }
    }

    override fun getLogTag(): String
        = LOG_TAG

    override fun handleBusinessAd(entity: ActivityPopEntity?, shouldReload: Boolean) {
        // 模式有效时上报探针，否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // With shouldReload true, or a null entity, the entity is dropped here and the base
        // handler never sees it.
        if (!shouldReload && entity != null) {
            super.handleBusinessAd(entity, false)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onDestroy(owner)
        dismissPopup()
    }

    companion object {
        private const val LOG_TAG = "EnterpriseAdsManager"
    }

}
