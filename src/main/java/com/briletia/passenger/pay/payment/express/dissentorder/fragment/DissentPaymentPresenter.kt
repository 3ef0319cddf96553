/*
 * Presents the dissent payment fragment and keeps BasePresenter's lifecycle handling unchanged,
 * except that the GuardState check runs before onCreate and onDestroy are passed on to the base
 * class.
 */
package com.briletia.passenger.pay.payment.express.dissentorder.fragment

import androidx.lifecycle.LifecycleOwner
import app.pay.dissent.click.DissentPaymentFragment
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import javax.inject.Inject

class DissentPaymentPresenter @Inject constructor(fragment: DissentPaymentFragment) :
    BasePresenter<DissentPaymentFragment>(fragment) {

    /**
     * The guard check runs before the base onCreate, which is the same order onDestroy uses, so
     * base setup happens only after the check returns.
     */
    override fun onCreate(owner: LifecycleOwner) {
        //校验运行状态
        if (GuardState.guard != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        //校验运行状态
        if (GuardState.guard != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        super.onDestroy(owner)
    }
}
