/*
 * Opens a web page of car-use rules in a full-screen activity that slides in from the bottom and
 * slides out upward on finish. startAction packs the url, an intent type and a custom-view flag
 * into the Intent. onViewCreated installs an inflated toolbar whose title shows that intent type
 * and whose close icon is handled by UseCarRuleClickListener. The toolbar callbacks do nothing
 * beyond checkGuard.
 */
package com.briletia.passenger.module.enterprise.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.t3.passenger.webview.WebViewActivity
import com.t3.webview.WebViewConfig
import com.t3.webview.callback.CustomToolBarCallBack
import com.briletia.passenger.module.entrance.R

import app.enterprise.main.UseCarRuleClickListener
import guard.GuardState

/**
 * 守护状态检查：已知模式时上报，否则清除
 */
private fun checkGuard() {
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}

class UseCarRuleWebViewActivity : WebViewActivity() {
    companion object{
        @JvmField
        val TAG = UseCarRuleWebViewActivity::class.java.simpleName
        @JvmStatic
        fun startAction(
                context: Context,
                url: String,
                intentType: String
        ) {
            checkGuard()
            val intent = Intent(context, UseCarRuleWebViewActivity::class.java)
            intent.putExtra(
                    "url",
                    url
            )
            intent.putExtra("INTENT_TYPE", intentType)
            intent.putExtra("key_use_custom_view", true)
            // context must be an Activity: after startActivity it is cast to set the slide-in
            // transition, and any other Context throws ClassCastException.
            context.startActivity(intent)

            (context as Activity).overridePendingTransition(
                    com.briletia.componentbusiness.R.anim.slide_in_bottom,
                    com.briletia.componentbusiness.R.anim.anim_no
            )

        }
    }

    var intentType: String? = null
    var ruleNameView:TextView? = null

    public override fun onViewCreated(savedInstanceState: Bundle?) {
        checkGuard()
        val view = LayoutInflater.from(this).inflate(R.layout.view_car_rule_toolbar, null)
        // The custom toolbar config is installed before super.onViewCreated runs.
        setWebViewConfig(WebViewConfig()
                .setToolBarView(view)
                .setCustomToolBarCallBack(object : CustomToolBarCallBack {
                    override fun navLeftButton(data: Any?) {
                        checkGuard()
                    }

                    override fun navRightButton(data: Any?) {
                        checkGuard()
                    }

                    override fun navTitle(title: String?) {
                        checkGuard()
                    }

                    override fun resetToolBarStyle() {
                        checkGuard()
                    }

                    // Unlike the other callbacks, this one skips checkGuard and ignores the color.
                    override fun setBackgroundColor(color: Int) {
                    }

                }))
        super.onViewCreated(savedInstanceState)
        checkGuard()
        // A missing extra leaves intentType null, which TextView.setText shows as empty text.
        intentType = intent.getStringExtra("INTENT_TYPE")
        // The title view is looked up in the inflated toolbar, not in the activity's content.
        ruleNameView = view.findViewById(R.id.tvRuleName)
        ruleNameView!!.setText(intentType)
        view.findViewById<View>(R.id.iv_safe_close)
                .setOnClickListener(UseCarRuleClickListener(this))
    }
    /**
     * 自定义动效，关闭页面
     */
    override fun finish() {
        checkGuard()
        super.finish()
        // The exit transition is set right after super.finish, the point where Android applies an
        // override for a finishing activity.
        overridePendingTransition(
                com.briletia.componentbusiness.R.anim.anim_no,
                com.briletia.componentbusiness.R.anim.slide_out_up
        )
    }
}
