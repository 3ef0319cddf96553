/*
 * Presenter for the cancel-account screen that fills the fragment from the cached passenger entity
 * on every resume. If the fragment is attached and an entity exists, it stores the entity on the
 * fragment and logs its uuid. It then writes the masked mobile number into mobileText. Disposables
 * are cleared on pause, and each lifecycle hook calls checkGuard first.
 */
package com.briletia.passenger.usercenter.setting.account

import androidx.lifecycle.LifecycleOwner
import app.log.logDefault
import app.util2.PhoneUtil
import usercenter.service.UserCenterServiceImpl
import app.usercenter.account.CancelAccountFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.entity.PassengerEntity
import guard.GuardState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CancelAccountPresenter @Inject constructor(fragment: CancelAccountFragment) :
    BasePresenter<CancelAccountFragment>(fragment) {
    var disposables = CompositeDisposable()

    override fun onPause(owner: LifecycleOwner) {
        checkGuard()
        super.onPause(owner)
        disposables.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        checkGuard()
        super.onResume(owner)
        // Read from the user-center service each resume, so changes made elsewhere show when the
        // screen returns.
        val passenger: PassengerEntity? = UserCenterServiceImpl.getInstance().getPassengerEntity()
        if (view != null) {
            val fragment: CancelAccountFragment = view!!
            checkGuard()
            // A null passenger leaves the fragment's earlier passengerInfo and mobile text
            // untouched.
            if (passenger != null) {
                fragment.passengerInfo = passenger
                logDefault(fragment.javaClass.simpleName, "passengerUuid --> " + fragment.passengerInfo!!.uuid)
                // The account_mobile string is a format pattern; the masked number fills its
                // placeholder.
                fragment.mobileText!!.text = String.format(
                        fragment.resources.getString(R.string.account_mobile),
                        PhoneUtil.maskPhone(passenger.getMobile())
                )
            }
        }
    }

    /** 处于已知模式时上报状态，否则清除跟踪器 */
    private fun checkGuard() {
        // Each call in modes "0"–"4" reports once, so one resume may report twice.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
