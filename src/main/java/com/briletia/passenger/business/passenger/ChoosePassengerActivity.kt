/*
 * A screen that holds the passenger-contact fragment used to pick a passenger. In onCreate, unless
 * a fragment was restored, it subscribes to the passenger observable from IBusinessArouterService
 * and passes the result, or an empty PassengerVO, to setPassenger. setPassenger fills the shared
 * static mPassengerContactEntity and adds a PassengerContactFragment. Confirming in that fragment
 * closes the screen through onBackPressed. The activity registers with Router in onCreate and
 * unregisters in onDestroy, where its subscriptions are cleared. Every method except setPassenger
 * begins with the GuardState monitor step, and setPassenger runs it midway through.
 */
package com.briletia.passenger.business.passenger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.baselib.router.IValuationArouterService
import com.briletia.passenger.business.entity.PassengerContactEntity
import app.common.ScreenUtils2
import app.passenger.contact.ErrorConsumer
import app.passenger.contact.PassengerContactFragment
import app.router.Router
import app.router.RouterBody
import app.router.RouteSubscriber
import app.util.CommonHelper
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import guard.GuardState
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/choose_passenger/home")
class ChoosePassengerActivity : BaseActivity(), RouteSubscriber, PassengerContactFragment.ConfirmClickListener {
    companion object {
        @JvmField
        val TAG = "PassengerActivity"
        /**
         * As a companion field this is shared by all instances and exposed to Java as a static
         * field. Each setPassenger call overwrites it.
         */
        @JvmField
        var mPassengerContactEntity: PassengerContactEntity? = null

        @JvmStatic
        fun startIntent(context: Context) {
            // reports to the monitor for known modes, otherwise clears it
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            // Launches the activity by class. Use this or the route path, which is
            // "/choose_passenger/home".
            CommonHelper.startActivityByClass(context, ChoosePassengerActivity::class.java)
        }
    }

    var contactFragment: Fragment? = null
    var disposables = CompositeDisposable()

    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Tells the router that this screen handles IValuationArouterService only.
        return arrayOf(IValuationArouterService::class.java)
    }

    override fun onConfirmClick(passengerContactEntity: PassengerContactEntity?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // The confirmed entity is not read here. The fragment's choice is not passed on by this
        // method, which only closes the screen.
        onBackPressed()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // If the fragment list is null the method returns. Otherwise the result is forwarded to
        // every attached fragment, so the contact fragment receives results it started itself.
        val list = supportFragmentManager.fragments ?: return
        if (list.isNotEmpty()) {
            for (fragment in list) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        // The layout must provide fl_passenger_contact_container, which both the lookup below and
        // setPassenger use.
        setContentView(R.layout.activity_passenger_contact)
        Router.register(this)
        ScreenUtils2.setStatusBar(this, lightMode = false, fullScreen = true)
        val vo = PassengerVO()
        // A contact fragment restored with the activity is kept, and none is added over it.
        contactFragment = supportFragmentManager.findFragmentById(R.id.fl_passenger_contact_container)
        val service = ARouter.getInstance().navigation(IBusinessArouterService::class.java)
        // Nothing is subscribed and no fragment is added when the service lookup returns null or a
        // fragment already exists.
        service?.takeIf { contactFragment == null }?.let {
            val observable = it.passenger
            val transformer = RxTransformers.observableTransformer<PassengerVO>()
            // defaultIfEmpty makes setPassenger run even if the observable completes without
            // emitting, using a blank PassengerVO. An error goes to ErrorConsumer instead, and no
            // fragment is added.
            disposables.add(observable
                    .compose(transformer)
                    .defaultIfEmpty(vo)
                    .subscribe({ passengerVO ->
                        setPassenger(passengerVO)
                    }, ErrorConsumer))
        }
    }

    /**
     * Clears the fragment reference and the router registration, and disposes the subscriptions
     * in disposables.
     */
    public override fun onDestroy() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        super.onDestroy()
        // clear disposes the pending subscription, so setPassenger will not add a fragment after
        // destruction. The container can still be reused.
        disposables.clear()
        contactFragment = null
        Router.unregister(this)
    }

    fun setPassenger(passengerVO: PassengerVO?) {
        mPassengerContactEntity = PassengerContactEntity()
        passengerVO?.run {
            // Name and number are copied only when mobile is non-empty. A null VO, or a VO with a
            // name but an empty mobile, leaves the entity blank.
            if (!TextUtils.isEmpty(mobile)) {
                mPassengerContactEntity?.name = name
                mPassengerContactEntity?.number = mobile
            }
        }
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // This adds rather than replaces, so each call puts another fragment in the container. The
        // null check in onCreate is what keeps it to one.
        contactFragment = PassengerContactFragment.newInstance(mPassengerContactEntity)
        supportFragmentManager.beginTransaction().add(R.id.fl_passenger_contact_container,
                contactFragment!!)
                .commit()
    }

    /**
     * The router body is not used. The method only runs the monitor step.
     */
    override fun responseByRouter(clazz: Class<*>, body: RouterBody?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }
}
