package com.briletia.passenger.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.home.HomeManager
import app.home.business.HomeFragment
import app.home.anim.HomeMapFragment
import app.home.controls.view.HomeControlsFragment
import app.home.location.AddressSelectConsumer
import app.home.location.ErrorLogConsumer
import app.home.location.PushDispatcher
import app.home.location.LocationPermissionRequest
import app.home.location.PendingLocationConsumer
import app.home.location.ResetFlagConsumer
import app.home.location.SocketMessageHandler
import app.home.location.ToggleDelayedTaskCallback
import app.common.DeviceInfo
import app.permission.PermissionManager
import com.briletia.passenger.base.permission.PermissionType
import app.util2.ToastUtils
import com.briletia.passenger.message.entity.T3MsgProtocol
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import push.message.PushMsgManager
import java.util.concurrent.TimeUnit
import app.home.menu.MenuFragment
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.util2.parsePushContent
import app.callback2.ServiceRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.home.R
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.entity.event.SocketEvent
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.home.helper.SocketEventHelper
import com.briletia.passenger.home.update.AutoUpdateManager
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.router.HomeService
import com.t3.common.map.entity.T3LatLng

/**
 * 首页: hosts the home map, the business fragment (/entrance/home) and the home controls.
 */
@Route(path = "/app_main/home")
class MainActivity : BaseMvpActivity<MainPresenter>() {
    val mainHandler = Handler(Looper.getMainLooper())
    val preferences = PreferenceStore()
    val commonConfig: HomeManager = HomeManager.getInstance()
    lateinit var mSocketEventHelper: SocketEventHelper
    var currentMapFragment: Fragment? = null
    var lastLocation: T3LatLng? = null
    var pendingTask: Runnable? = null
    var locationPaused = false
    var resumed = false
    var exitPending = false
    private val clipboardCheck = ToggleDelayedTaskCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_home)
        mSocketEventHelper = SocketEventHelper(this)
        lifecycle.addObserver(mSocketEventHelper)
        // Home's socket messages (the opCodes dispatchCommonSocketMsg handles) reach the helper.
        PushMsgManager.getInstance().register(*intArrayOf(1000, 1001, 1002, 1003, 1005, 1800, 1803, 2002, 2012, 3020, 5002, 6002, 19090001)
            .map { T3MsgProtocol(1, hashCode(), it, SocketMessageHandler(this)) }.toTypedArray())
        // A rider signed in from an earlier session gets the long connection here (a new sign-in
        // connects on LOGIN_SUCCESS, AppBusinessCenter).
        if (ServiceRouter.isLoggedIn()) PushMsgManager.getInstance().connect()
        // Coming back to the app checks the clipboard for a member bind code.
        DeviceInfo.privacyListeners.add(clipboardCheck)
        // First open: the tips strip and the location request. A returning rider whose location is allowed is
        // located once, as on the request's answer (PermissionResultCallback): a fix with her area's codes.
        if (preferences.getBoolean("MAIN_APP_PERMISSION") != true) mainHandler.post(LocationPermissionRequest(this))
        else if (PermissionManager.isPermissionGranted(PermissionType.LOCATION)) mainHandler.post { locationCurrent() }
        // The upgrade check runs when home is created.
        lifecycle.addObserver(AutoUpdateManager())
        currentMapFragment = HomeMapFragment.newInstance()
        // The side menu is added hidden (fl_menu_container is gone): its presenter refreshes the side bars, and
        // with them home's coupon centre entry, on her city and sign-in from home's start.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_map_container, currentMapFragment!!)
            .replace(R.id.fl_home_car_container, ARouter.getInstance().build("/entrance/home").navigation() as Fragment)
            .replace(R.id.fl_controls_container, HomeControlsFragment())
            .replace(R.id.fl_menu_container, MenuFragment.newInstance())
            .commitAllowingStateLoss()
        // HomeService reaches the controls fragment through this activity.
        ARouter.getInstance().navigation(HomeService::class.java)?.openHome(this)
        openPush(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openPush(intent)
    }

    /** A tapped notification opens home with its push's content as the data's query ("…?type=2&orderId=…"). */
    private fun openPush(intent: Intent?) {
        intent?.data?.query?.let { PushDispatcher(this).onResult(PassengerUtils.parsePushContent(it)) }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // A fix that came while home was in the background moves the map now.
        if (lastLocation != null) Observable.just(1).subscribe(PendingLocationConsumer(this))
    }

    override fun onDestroy() {
        PushMsgManager.getInstance().unRegister(hashCode())
        DeviceInfo.privacyListeners.remove(clipboardCheck)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    fun getHomeControlsFragment(): HomeControlsFragment? =
        supportFragmentManager.findFragmentById(R.id.fl_controls_container) as HomeControlsFragment?

    /**
     * Locates once and moves the map there (AddressSelectConsumer); with the granted fix there, the
     * business lines are asked for again as the splash does (the splash's ask had no fix), once the
     * location service has handed this fix to all its waiting callers (posted).
     */
    fun locationCurrent() {
        ARouter.getInstance().navigation(IMapArouterService::class.java).getCurrentLocation()
            .doOnNext { mainHandler.post { ARouter.getInstance().navigation(IHomeRouterService::class.java)?.openServiceCenter() } }
            .subscribe(AddressSelectConsumer(this), ErrorLogConsumer)
    }

    fun onSocketEvent(event: SocketEvent) {
        mSocketEventHelper.onSocketEvent(event)
    }

    /**
     * The avatar shows the side menu (SHOW_MENU, on which its presenter refreshes the balance and side bars);
     * signing out closes it (HIDE_MENU).
     */
    fun onUIEvent(event: HomeUIEvent) {
        val menu = findViewById<View>(R.id.fl_menu_container)
        if (event.type == HomeUIEvent.SHOW_MENU) {
            menu.visibility = View.VISIBLE
        } else if (event.type == HomeUIEvent.HIDE_MENU) {
            menu.visibility = View.GONE
        }
    }

    /**
     * The back key closes an open side menu first, then home's sheet at full goes back to half (HomeFragment,
     * as EnterpriseHomeActivity asks its own); on home a first press only warns, a second one leaves.
     */
    override fun onBackPressedImpl(): Boolean {
        val menu = findViewById<View>(R.id.fl_menu_container)
        if (menu.visibility == View.VISIBLE) {
            menu.visibility = View.GONE
            return true
        }
        if ((supportFragmentManager.findFragmentById(R.id.fl_home_car_container) as? HomeFragment)?.onBackPressedImpl() == true) return true
        if (!exitPending) {
            exitPending = true
            ToastUtils.showToast(getString(R.string.re_click_exit_application))
            Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(ResetFlagConsumer(this))
            return true
        }
        return super.onBackPressedImpl()
    }

    companion object {
        @JvmField
        var zeroFlag = 0
    }
}
