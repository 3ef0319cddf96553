/*
 * Fills in the account fragment on each resume. It fetches the current passenger from the
 * user-center service and stores it on the fragment. When a passenger is present, it logs the uuid
 * and shows the masked mobile number. On pause it clears the CompositeDisposable. view is read
 * through a safe call, so nothing is written while no fragment is attached.
 */
package com.briletia.passenger.usercenter.setting.account

import androidx.lifecycle.LifecycleOwner
import app.log.logDefault
import app.usercenter.account.UnCancelAccountFragment
import app.util2.PhoneUtil
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BasePresenter
import guard.PendingRequestHolder
import io.reactivex.disposables.CompositeDisposable
import usercenter.service.UserCenterServiceImpl
import javax.inject.Inject

// Reports the pending request while the shared mode is known, otherwise drops it.
private fun checkPendingRequest() {
    if (PendingRequestHolder.pending != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}

class UnCancelAccountPresenter @Inject constructor(view: UnCancelAccountFragment) :
    BasePresenter<UnCancelAccountFragment>(view) {


    /**
     * Cleared on every pause. clear() disposes the held subscriptions but leaves the container
     * usable for later additions.
     */
    var disposables = CompositeDisposable()
    override fun onResume(owner: LifecycleOwner) {
        checkPendingRequest()
        super.onResume(owner)
        // The passenger entity may be null. The log line and the masked phone below are skipped in that case.
        val passengerEntity = UserCenterServiceImpl.getInstance().getPassengerEntity()
        view?.let {
            checkPendingRequest()
            // Assigned even when null, so a missing passenger replaces any entity left from an
            // earlier resume.
            it.passengerEntity = passengerEntity
            if (passengerEntity != null) {
                logDefault(
                    it.javaClass.simpleName,
                    "passengerUuid --> ${it.passengerEntity?.uuid}"
                )
            }
            passengerEntity ?: return@let
            //显示脱敏手机号
            it.phoneText.text = String.format(
                it.resources.getString(R.string.account_mobile),
                PhoneUtil.maskPhone(passengerEntity.mobile)
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        checkPendingRequest()
        super.onPause(owner)
        disposables.clear()
    }
}
