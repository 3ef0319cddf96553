/*
 * Settings screen opened by the /setting/home route. onCreate sets the layout, then calls
 * initView, which finds the logout text and sets up the toolbar, and then initListener, which
 * sends every row click to onClick. onClick picks an action by view id: a route, a web page,
 * another activity or a logout confirmation dialog. It records each click for tracking. onResume
 * shows the logout entry only while logged in. logoutSuccess resets privacy acceptance, closes the
 * screen and opens the main home route. Most methods begin with the same GuardState check before
 * their own work.
 */
package com.briletia.passenger.usercenter.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.logDefault
import app.callback2.ServiceRouter
import app.config.ApiConfig
import app.common.listener.TwoButtonAlertDialog
import app.util2.PassengerUtils
import app.util2.createScreenProperties
import app.usercenter.setting.dialog.CloseDialogListener
import app.usercenter.setting.dialog.DismissListener
import app.usercenter.setting.dialog.FinishOnClickListener
import app.usercenter.setting.dialog.LogoutConfirmListener
import app.usercenter.setting.dialog.RealNameNavigateListener
import app.usercenter.setting.dialog.TrackDismissListener
import app.usercenter.setting.dialog.WebViewNavigateListener
import app.util.CommonHelper
import f.b.d.track.identity.PageTrackable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoManagerActivity
import com.briletia.passenger.usercenter.setting.account.T3OpsManagerActivity
import com.briletia.passenger.usercenter.setting.developmodel.T3DeveloperActivity
import guard.GuardState
import org.json.JSONObject

@Route(path = "/setting/home")
class T3SettingActivity : BaseMvpActivity<T3SettingPresenter>(), PageTrackable, ScreenAutoTracker {

    /**
     * Set by initToolbarView only when the toolbar layout exists; it stays null otherwise.
     */
    @JvmField
    var mCollapsingToolbarLayout: CollapsingToolbarLayout? = null
    @JvmField
    var mTvRight: TextView? = null
    /**
     * Assigned in initView. initListener, onResume and logoutSuccess dereference it with !!, so
     * initView must run before any of them.
     */
    @JvmField
    var tvLoginOut: TextView? = null

    fun initListener() {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            // A mode outside "0" to "4" nulls the shared listener under the lock, so every later
            // guard check in this class and elsewhere skips straight to its own work.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Every row goes through onClick, which chooses the action by id. If a row is missing from
        // the layout, findViewById returns null and setOnClickListener throws here.
        findViewById<View>(R.id.rl_address).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_contacts).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_law_privacy).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_about_us).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_account_security).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.tv_switch).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_problem_validation).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_app_permissions).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_gather_person_info_list).setOnClickListener { view ->
            onClick(
                view
            )
        }
        findViewById<View>(R.id.rl_third_party_sdk).setOnClickListener { view -> onClick(view) }
        findViewById<View>(R.id.rl_user_info_manager).setOnClickListener { view -> onClick(view) }
        // Throws if initView has not yet assigned tvLoginOut.
        tvLoginOut!!.setOnClickListener { view -> onClick(view) }
    }

    fun initToolbarView() {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        logDefault(this.javaClass.name, "initToolbarView")
        try {
            // Sits inside the try, so a missing back button is caught and printed instead of
            // crashing the screen.
            findViewById<View>(R.id.id_top_back).setOnClickListener(
                FinishOnClickListener(this)
            )
            // The early returns leave mCollapsingToolbarLayout or mTvRight null and skip the title
            // when a toolbar view is absent.
            if (findViewById<View>(R.id.toolbar_layout) == null) return
            mCollapsingToolbarLayout =
                findViewById<View>(R.id.toolbar_layout) as CollapsingToolbarLayout
            if (findViewById<View>(R.id.toolbar_menu) == null) return
            mTvRight = findViewById<View>(R.id.toolbar_menu) as TextView
            // The title is set only when both toolbar views were found, because the toolbar_menu
            // return comes first.
            mCollapsingToolbarLayout!!.title = getString(R.string.setting)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Auto-tracking receives screen properties built from a fixed screen label.
     */
    override fun getTrackProperties(): JSONObject =
        PassengerUtils.createScreenProperties("设置页面")

    fun initView() {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        tvLoginOut = findViewById<View>(R.id.tv_login_out) as TextView
        // The developer switch row is shown only when the config is debuggable; clicking it opens
        // T3DeveloperActivity.
        if (ApiConfig.isDebugable()) {
            findViewById<View>(R.id.tv_switch).setVisibility(View.VISIBLE)
        }
        // Runs after tvLoginOut is found, so a failure inside the toolbar try block cannot leave
        // the logout entry unset.
        initToolbarView()
    }

    fun logoutSuccess() {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Resets the privacy-accepted flag through the login router service before the screen
        // closes.
        ARouter.getInstance().navigation(ILoginRouterService::class.java).setPrivacyAccepted(false)
        // Hides the entry before finish, so it is not left visible while the activity closes.
        tvLoginOut!!.setVisibility(View.GONE)
        finish()
        // Navigation happens after finish, so the home route opens while this activity is already
        // finishing.
        ARouter.getInstance().build("/app_main/home").navigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            // Runs before super.onCreate, so the check happens even before the base activity is
            // set up.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, whose lookups depend on it. initView in turn
        // must come before initListener, which uses tvLoginOut.
        setContentView(R.layout.t3_fragment_setting)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBar(this, true, true)
        initView()
        initListener()
    }

    companion object {

        /**
         * Declared as a compile-time constant of 0 on the companion.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun startIntent(context: Context) {
            // Report to the guard listener for known modes, otherwise release it
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            // Starts this activity by class through CommonHelper rather than through its route
            // path.
            CommonHelper.startActivityByClass(
                context,
                T3SettingActivity::class.java
            )
        }
    }

    override fun onResume() {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        super.onResume()
        // Checked again on every resume, so the entry reflects a login or logout done on another
        // screen.
        if (!ServiceRouter.isLoggedIn()) {
            tvLoginOut!!.setVisibility(View.GONE)
        } else {
            tvLoginOut!!.setVisibility(View.VISIBLE)
        }
    }

    @SensorsDataInstrumented
    fun onClick(view: View) {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // An id with no branch here does nothing, but the tracking call after the when still
        // records it.
        when (view.id) {
            R.id.rl_address -> CommonHelper.navigateTo("/change_address/home")
            R.id.rl_account_security -> CommonHelper.navigateTo("/account_security/home")
            R.id.rl_contacts -> CommonHelper.navigateTo("/contact/setting")
            R.id.rl_problem_validation -> CommonHelper.navigateTo("/problem_validate/home")
            // Web pages open through the web-view route with a url extra. The legal and about
            // pages pass key_isImmerse false, and the two sub-portal pages pass true.
            R.id.rl_law_privacy -> ARouter.getInstance().build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getLawUrl() + "rule")
                .withBoolean("key_isImmerse", false).navigation()
            R.id.rl_about_us -> ARouter.getInstance().build("/t3go_web_view/home")
                .withString(
                    "url",
                    AppCommonUtils.getPassengerH5Url() + "about"
                )
                .withBoolean("key_isImmerse", false).navigation()
            R.id.tv_switch -> T3DeveloperActivity.startIntent(this)
            // Logout itself does not happen here. The confirm button's LogoutConfirmListener
            // receives this activity, and the cancel button gets TrackDismissListener.
            R.id.tv_login_out -> {
                val confirmDialog: ExSweetAlertDialog =
                    TwoButtonAlertDialog(this, getString(R.string.logout), getString(R.string.sure_logout), getString(R.string.cancel_login), getString(R.string.confirm))
                confirmDialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, LogoutConfirmListener(this))
                confirmDialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, TrackDismissListener)
                confirmDialog.show()
                // Tracks the dialog being shown, whichever button is pressed later.
                TrackDataAPI.instance().track("02", "0199.032.001.001")
            }
            R.id.rl_app_permissions -> T3OpsManagerActivity.startIntent(this)
            R.id.rl_gather_person_info_list -> ARouter.getInstance().build("/t3go_web_view/home")
                .withString(
                    "url",
                    ApiConfig.instance.webBaseUrl + "sub-portal/#/sub-portal/page/61935b7e1400375035b79cec/index"
                )
                .withBoolean("key_isImmerse", true).navigation()

            R.id.rl_third_party_sdk -> ARouter.getInstance().build("/t3go_web_view/home")
                .withString(
                    "url",
                    ApiConfig.instance.webBaseUrl + "sub-portal/#/sub-portal/page/60c1747031f0d53ba074e4e1/index"
                )
                .withBoolean("key_isImmerse", true).navigation()

            R.id.rl_user_info_manager -> T3AccountInfoManagerActivity.startIntent(this)
        }
        // Runs after the when for every click, including ids with no matching branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Uses the given string as the title and hides the content view, so only the title and two
     * buttons show. Confirm hands this activity to RealNameNavigateListener.
     */
    fun showRealNameDialog(s: String) {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
            this, s, "", getString(R.string.cancel),
            getString(R.string.usercenter_btn_certification)
        )
        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.GONE)
        dialog.setCancelButtonTextColor(R.color.base_color_text_A5A7AD)
            .setConfirmButtonTextColor(R.color.color_ff8533)
            .setConfirmClickListener(RealNameNavigateListener(this))
            .setCancelClickListener(DismissListener).show()
    }

    /**
     * Same dialog layout and colors as showRealNameDialog, but here the confirm and cancel
     * listeners are passed without any activity reference.
     */
    fun showAddFriendsDialog(s: String) {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
            this, s, "", getString(R.string.cancel),
            getString(R.string.usercenter_btn_open)
        )
        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.GONE)
        dialog.setCancelButtonTextColor(R.color.base_color_text_A5A7AD)
            .setConfirmButtonTextColor(R.color.color_ff8533)
            .setConfirmClickListener(WebViewNavigateListener)
            .setCancelClickListener(CloseDialogListener).show()
    }
    /**
     * Returns null, so no screen url is reported to the auto tracker.
     */
    override fun getScreenUrl(): String? =
        null

    /**
     * Returns a fixed page id for PageTrackable after the guard check.
     */
    override fun unique(): String {
        // Report to the guard listener for known modes, otherwise release it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return "0199.032.000.000"
    }
}
