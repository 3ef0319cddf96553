package com.briletia.passenger.usercenter.person.realname

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.ScreenUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import f.k.d.q.g.realname.AuditLoseFragment
import f.k.d.q.g.realname.AuditSuccessFragment
import f.k.d.q.g.realname.AuthBackClickListener

/**
 * 实名认证审核结果: AuMethodId true shows the review in progress, false the failed review.
 */
@Route(path = "/authentication/home")
class AuthenticationResultActivity : BaseActivity() {

    var inReview = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication_result)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setupStatusBar(this, true, true)
        inReview = intent.getBooleanExtra("AuMethodId", false)
        findViewById<View>(R.id.id_top_back).setOnClickListener(AuthBackClickListener(this))
        val titleView = findViewById<TextView>(R.id.id_top_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.real_name_authentication)
        val fragment = if (inReview) AuditSuccessFragment() else AuditLoseFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    fun getReasonMessage(): String {
        return getString(if (inReview) R.string.real_name_audit_ing_message else R.string.real_name_audit_lose_message)
    }

    fun backPress() {
        finish()
    }
}
