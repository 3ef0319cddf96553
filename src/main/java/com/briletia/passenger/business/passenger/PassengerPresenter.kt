/*
 * Presenter for PassActivity. It holds a CompositeDisposable and a user center service that
 * ARouter resolves once, when the presenter is constructed. Each lifecycle override (create,
 * resume, pause, destroy) first runs the PendingRequestHolder check and then calls the
 * BasePresenter method. Only onDestroy does more: it clears the disposables after super.
 */
package com.briletia.passenger.business.passenger

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.router.IUserCenterArouterService
import io.reactivex.disposables.CompositeDisposable
import guard.PendingRequestHolder
import javax.inject.Inject

class PassengerPresenter @Inject constructor(activity: PassActivity) : BasePresenter<PassActivity>(activity) {

    /**
     * clear() in onDestroy disposes the current contents but leaves the container usable, so
     * anything added later is still tracked.
     */
    var disposables = CompositeDisposable()
    /**
     * The lookup happens during construction, so the service reference is fixed for the life of
     * this presenter.
     */
    val userCenterService = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)


    /**
     * With mode "0" to "4", each lifecycle callback adds one record. So a create, resume and pause
     * sequence records three hits while the state stays set.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // While a guard state is pending, record the hit for known modes; otherwise release it.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onCreate(owner)


    }


    override fun onResume(owner: LifecycleOwner) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onResume(owner)


    }


    override fun onPause(owner: LifecycleOwner) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onPause(owner)

    }

    /**
     * Here the guard and super run before disposables.clear(). Subscriptions stay live until the
     * base teardown has finished.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onDestroy(owner)
        disposables.clear()
    }
}
