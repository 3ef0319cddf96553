package com.briletia.passenger.usercenter.setting.developmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.common.AppPreferences
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.config.ApiConfig
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import com.t3.common.model.EnvironmentType

/**
 * 开发者环境切换: the stored environment is read on the next start of the app; a server typed
 * here replaces the current one at once.
 */
@Route(path = "/env/develop")
class T3DeveloperActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)
        ScreenUtils2.setupStatusBar(this, true, true)
        findViewById<View>(R.id.id_top_back).setOnClickListener { finish() }
        val titleView = findViewById<TextView>(R.id.id_top_title)
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.developer_env)

        val envGroup = findViewById<RadioGroup>(R.id.rg_env)
        val current = DeviceInfo.getEnvironmentType()
        EnvironmentType.values().forEach { type ->
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.text = type.name
            envGroup.addView(button)
            if (type == current) button.isChecked = true
            button.setOnClickListener {
                AppPreferences.appEnvironment = type.name
                PassengerUtils.showShortToast(R.string.developer_env_restart)
            }
        }

        val serverInput = findViewById<EditText>(R.id.et_custom_server)
        serverInput.setText(ApiConfig.server)
        findViewById<View>(R.id.tv_custom_confirm).setOnClickListener {
            val server = serverInput.text.toString().trim()
            if (!TextUtils.isEmpty(server)) {
                ApiConfig.server = server
                ApiConfig.customServer = true
                PassengerUtils.showShortToast(R.string.developer_server_saved)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context) {
            CommonHelper.startActivityByClass(context, T3DeveloperActivity::class.java)
        }
    }
}
