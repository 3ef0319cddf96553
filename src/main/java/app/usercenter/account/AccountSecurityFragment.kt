/*
 * Sets up the account security screen from fragment_account_security. initView2 binds the title
 * and text views, then attaches an AccountSecurityClickListener to each of the mobile, real-name,
 * WeChat and cancel-account rows and a CloseClickListener to the back button.
 * toRealNameCertification opens the real-name page through ARouter from the host activity.
 * initView2, onPause, onResume and onDestroyView each run the shared Probe check before any other
 * work, so the hook can be reported to or detached at each of those steps. The lateinit view
 * fields hold values only once initView2 has run.
 */
package app.usercenter.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.mvp.lifecycle.SinglePresenterActivity
import app.callback.ResultCallback
import app.util2.PreferenceStore
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.setting.account.AccountSecurityPresenter
import probe.Probe

open class AccountSecurityFragment : SinglePresenterActivity<AccountSecurityPresenter>() {

    /**
     * Assigned in initView2; reading any of these lateinit view fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realNameText: TextView
    lateinit var weixinBindingText: TextView
    lateinit var titleText: TextView
    lateinit var realNameLayout: RelativeLayout

    var isBound = false

    var passengerEntity: PassengerEntity? = null
    var helper = PreferenceStore()

    var pendingText:String=""

    /**
     * Created together with the screen and handed this instance, so it exists before any view is
     * bound.
     */
    var observer:ResultCallback<Any?> =WeChatBindCallback(this)


    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        // This check runs on its own. If the block above detached the hook, this one and the later
        // checks in this method skip entirely, because Probe.hook is then null.
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }

        realNameText = view.findViewById<TextView>(R.id.tv_real_name)
        weixinBindingText = view.findViewById<TextView>(R.id.tv_weixin_binding)
        titleText = view.findViewById<TextView>(R.id.id_top_title)
        titleText.setText(getString(R.string.account_security))
        // The title view is made visible here in code, so it shows whatever visibility the layout
        // declares.
        titleText.setVisibility(View.VISIBLE)

        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }

        // Each clickable row gets its own AccountSecurityClickListener bound to this screen, while
        // the back button uses CloseClickListener. Only the real-name row is also kept in a field.
        view.findViewById<View>(R.id.rl_mobile)
            .setOnClickListener(AccountSecurityClickListener(this))
        realNameLayout = view.findViewById(R.id.rl_real_name)
        realNameLayout.setOnClickListener(
                AccountSecurityClickListener(this)
        )
        view.findViewById<View>(R.id.rl_weixin)
                .setOnClickListener(AccountSecurityClickListener(this))
        view.findViewById<View>(R.id.id_top_back)
                .setOnClickListener(CloseClickListener(this))
        view.findViewById<View>(R.id.rl_cancel_account)
                .setOnClickListener(AccountSecurityClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_security
    }

    /**
     * Opens the real-name page with the back option shown and the skip option hidden, reusing an
     * open one.
     */
    fun toRealNameCertification() {
        // CLEAR_TOP together with SINGLE_TOP means that if the real-name activity is already in
        // the task, the activities above it are removed and the existing instance receives the new
        // intent instead of a second copy being created.
        ARouter.getInstance().build("/real_name/home")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .withBoolean("show_back_up", true)
            .withBoolean("show_skip", false)
            .navigation(activity)
    }

    override fun onDestroyView() {
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        // As in onPause and onResume, the probe check runs before the superclass method.
        super.onDestroyView()
    }


    override fun onPause() {
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        super.onResume()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
