/*
 * Shows a screen that asks the user to accept updated agreements, and the only way to dismiss it
 * is through finish. startAction puts a SignAgreementEntity into the Intent. onCreate reads it
 * back, embeds a WebViewFragment for the rule page, and labels up to two agreement links from the
 * entity's list. The agree, disagree and link views get listener objects that hold this activity.
 * agreementSignSuccess and openWebPage are public entry points that nothing in this file calls.
 * Every lifecycle and entry method first runs checkGuard.
 */
package com.briletia.passenger.home.agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.common.listener.TwoButtonAlertDialog
import app.home.agreement.listeners.AgreeClickListener
import app.home.agreement.listeners.DetailLinkClickListener
import app.home.agreement.listeners.RuleLinkClickListener
import app.home.agreement.listeners.ShowAgreementDialogListener
import app.webview.WebViewFragment
import com.briletia.home.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.baselib.data.entity.SignAgreementDetailItemEntity
import com.briletia.passenger.baselib.data.entity.SignAgreementEntity
import com.briletia.passenger.home.H5WebViewActivity
import guard.GuardState

open class UserAgreementUpdateActivity : BaseMvpActivity<UserAgreementUpdatePresenter>() {

    var agreementDialog: TwoButtonAlertDialog? = null

    lateinit var privacyText: TextView
    lateinit var serviceText: TextView
    /**
     * Filled in onCreate from the first two list entries. With a one-entry list, secondAgreement
     * stays null and the single agreement is shown in serviceText.
     */
    var firstAgreement: SignAgreementDetailItemEntity? = null
    var secondAgreement: SignAgreementDetailItemEntity? = null

    /**
     * Read from the "agreement_entity" extra. The key must match the one written by startAction.
     */
    var agreementEntity: SignAgreementEntity? = null


    /**
     * Ends through the overridden finish, so the exit transition is also suppressed here.
     */
    open fun agreementSignSuccess() {
        checkGuard()
        finish()
    }

    fun openWebPage(title: String, url: String) {
        checkGuard()
        H5WebViewActivity.startIntent(this, title, url)
    }

    companion object {
        const val TAG = "UserAgreementUpdateAct"

        @JvmStatic
        fun startAction(context: Context,agreementDetailItemEntity: SignAgreementEntity){
            checkGuard()
            val intent = Intent(context,UserAgreementUpdateActivity::class.java)
            val bundle = Bundle()
            // putSerializable means the entity and everything it holds must be Serializable, or
            // writing the extras fails.
            bundle.putSerializable("agreement_entity",agreementDetailItemEntity)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * 全局守护状态检查：模式为 "0"~"4" 时上报，否则在锁内清空回调
         */
        private fun checkGuard() {
            if (GuardState.callback != null) {
                // The mode is matched as a string. Any other value, including one outside "0" to
                // "4", clears the callback, and later calls then do nothing until it is set again.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    override fun finish() {
        checkGuard()
        super.finish()
        // Passing zero for both animations after super.finish removes the close animation.
        overridePendingTransition(0,0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement_update)
        ScreenUtils2.applyStatusBar(this, false, true)

        //设置Fragment
        val webViewFragment = WebViewFragment.newInstance("${AppCommonUtils.getLawUrl()}homeRuleNew", false, false)
        checkGuard()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_service_private, webViewFragment, "UserAgreementUpdateActivity")
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved.
        transaction.commitAllowingStateLoss()


        //设置自定义文本
        privacyText = findViewById(R.id.user_privacy)
        serviceText = findViewById(R.id.user_service_agreement)
        // Both links start hidden, so a missing entity, detail or list leaves them hidden.
        privacyText.visibility = View.GONE
        serviceText.visibility = View.GONE
        if (intent != null){
            // The cast is to a nullable type, so a missing extra yields null. An extra of another
            // type would still throw.
            agreementEntity =  intent.getSerializableExtra("agreement_entity") as SignAgreementEntity?
        }
        agreementEntity?.detail?.agreements?.let {
            // For a list of 3 entries, entries 0 and 1 are shown and entry 2 is ignored. An empty
            // list matches neither branch.
            if (it!= null && it.isNotEmpty()  && it.size >= 2) {
                firstAgreement = it[0]
                secondAgreement = it[1]
                privacyText.text = firstAgreement!!.agreementName
                serviceText.text = secondAgreement!!.agreementName
                privacyText.visibility = View.VISIBLE
                serviceText.visibility = View.VISIBLE
            } else if (1 == it?.size) {
                firstAgreement = it.get(0)
                secondAgreement = null
                serviceText.text = firstAgreement!!.agreementName
                serviceText.visibility = View.VISIBLE
            }

        }

        //--------------------给View找点击事件-------------------------
        findViewById<View>(R.id.un_agree).setOnClickListener(
            ShowAgreementDialogListener(this)
        )
        findViewById<View>(R.id.agree).setOnClickListener(
            AgreeClickListener(this)
        )

        // In the one-agreement case only serviceText is visible, so only RuleLinkClickListener can
        // be reached.
        privacyText.setOnClickListener(DetailLinkClickListener(this))
        serviceText.setOnClickListener(RuleLinkClickListener(this))

    }
    override fun onBackPressedImpl(): Boolean {
        checkGuard()
        //不支持返回
        return true
    }
}
