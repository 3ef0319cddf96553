package com.briletia.passenger.usercenter.person.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.ScreenUtils2
import app.config.ApiConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import f.j.init.AppContext
import f.k.d.q.g.realname.AuthSelectClickListener
import f.k.d.q.g.realname.AuthenticationMethodFragment

/**
 * 实名认证方式选择页面
 */
@Route(path = "/real_name/home")
class AuthenticationSelectActivity : BaseActivity() {

    /**
     * Set from the skip flag of the launch; the top menu then opens the password-free pay guide
     * before closing.
     */
    var showNopassGuide = false

    companion object {
        const val SHOW_BACK_UP = "show_back_up"
        const val SHOW_SKIP = "show_skip"
        const val IS_KILL_ACTIVITY = "IsKillActivity"

        @JvmStatic
        fun startAction(activity: Activity, showBackUp: Boolean, showSkip: Boolean) {
            val intent = Intent(activity, AuthenticationSelectActivity::class.java)
            intent.putExtra(SHOW_BACK_UP, showBackUp)
            intent.putExtra(SHOW_SKIP, showSkip)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch that only asks to close the flow ends here.
        if (intent.getBooleanExtra(IS_KILL_ACTIVITY, false)) {
            finish()
            return
        }
        setContentView(R.layout.activity_authentication_select)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setupStatusBar(this, true, true)
        showNopassGuide = intent.getBooleanExtra(SHOW_SKIP, false)
        val backView = findViewById<View>(R.id.id_top_back)
        backView.visibility = if (intent.getBooleanExtra(SHOW_BACK_UP, true)) View.VISIBLE else View.GONE
        backView.setOnClickListener(AuthSelectClickListener(this))
        val menuView = findViewById<TextView>(R.id.id_top_menu)
        menuView.setText(R.string.common_skip)
        menuView.visibility = if (showNopassGuide) View.VISIBLE else View.GONE
        menuView.setOnClickListener(AuthSelectClickListener(this))
        val titleView = findViewById<TextView>(R.id.id_top_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.real_name_authentication)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AuthenticationMethodFragment())
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The result page sends IsKillActivity once the user has read it, which ends the flow.
        if (intent.getBooleanExtra(IS_KILL_ACTIVITY, false)) {
            finish()
        }
    }

    /**
     * Type 1 (mainland identity card) runs the face verification page, whose result comes back to
     * the method fragment; every other document type is verified on the foreigners-id web page.
     */
    fun changeFragment(type: Int?, name: String?) {
        if (type == 1) {
            ARouter.getInstance().build("/identification/home")
                .withBoolean(SHOW_BACK_UP, true)
                .withBoolean(SHOW_SKIP, false)
                .navigation(this, 10091)
            return
        }
        val url = StringBuilder().append(ApiConfig.webBaseUrl).append("t3-passenger/")
            .append("#/foreigners-id?type=").append(type)
            .append("&name=").append(name).toString()
        ARouter.getInstance()
            .build("/t3go_web_view/home")
            .withBoolean("IsFromNewRealName", true)
            .withString("url", url)
            .navigation()
    }

    /**
     * 跳转支付页面
     */
    fun gotoOpenPassPay() {
        val intent = Intent()
        intent.setClassName(AppContext.getContext().packageName, "com.briletia.passenger.wallet.activity.T3OpenPassPayActivity")
        intent.putExtra(SHOW_BACK_UP, false)
        intent.putExtra(SHOW_SKIP, true)
        startActivity(intent)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The method fragment reads the verification result.
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
