/*
 * Collects a passenger's real name and ID card number, pre-filling and locking both fields when
 * the stored passenger has auth status 2. Callers open it through startAction, whose extras
 * control the back arrow and skip button. Clicks and text changes are handed to listener objects
 * built with this activity. A result with request code 200 is read in onActivityResult, and on a
 * pass verifySuccess returns RESULT_OK with REAL_NAME_VERIFY_SUCCESS, also opening the pass-pay
 * page when skip is shown. Most methods first run the same GuardState check.
 */
package com.briletia.passenger.usercenter.person.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.t3.facedetect.entity.AuditStatus
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.view.LoadingButton
import com.briletia.passenger.service.entity.PassengerEntity
import guard.GuardState
import f.j.init.AppContext
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import usercenter.service.UserCenterServiceImpl
import f.k.d.q.g.realname.FinishClickListener
import f.k.d.q.g.realname.OpenPassPayClickListener
import f.k.d.q.g.realname.RealNameTextWatcher
import f.k.d.q.g.realname.SubmitClickListener

class VerifyRealNameActivity : BaseMvpActivity<VerifyRealNamePresenter>() {

    @JvmField
    var showSkip = false

    /**
     * These are assigned in onCreate after setContentView, so updateUserInfo and the listeners
     * must not touch them earlier or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var realNameInput: EditText
    lateinit var realIdCardInput: EditText
    lateinit var submitButton: LoadingButton

    companion object {
        /**
         * Extra keys; when an extra is absent, SHOW_BACK_UP is read as true and SHOW_SKIP as
         * false.
         */
        const val SHOW_BACK_UP = "show_back_up"
        const val SHOW_SKIP = "show_skip" // 显示跳过
        /**
         * USER_TYPE and PRODUCT_LINE are written by the five-argument startAction but are not read
         * anywhere in this activity.
         */
        const val USER_TYPE = "user_type"
        const val PRODUCT_LINE = "product_line"
        const val TEMP_SIGN = "TEMP_SIGN_PLACEHOLDER"

        /**
         * This uses startActivity rather than startActivityForResult, so the RESULT_OK set in
         * verifySuccess is not delivered to the caller's onActivityResult.
         */
        @JvmStatic
        fun startAction(activity: Activity, showBackUp: Boolean, showSkip: Boolean) {
            // If a handler is set and the state is one of "0" to "4", the handler is given
            // arrayOf(1); any other state clears the handler while holding GuardState.lock. The
            // same block appears before many later steps.
            if (GuardState.handler != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            val intent = Intent(activity, VerifyRealNameActivity::class.java)
            intent.putExtra(SHOW_BACK_UP, showBackUp)
            intent.putExtra(SHOW_SKIP, showSkip)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startAction(activity: Activity, showBackUp: Boolean, showSkip: Boolean, userType: Int, productLine: Int) {
            if (GuardState.handler != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            val intent = Intent(activity, VerifyRealNameActivity::class.java)
            intent.putExtra(SHOW_BACK_UP, showBackUp)
            intent.putExtra(SHOW_SKIP, showSkip)
            intent.putExtra(USER_TYPE, userType)
            intent.putExtra(PRODUCT_LINE, productLine)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_verify_real_name)
        // 添加网络异常处理
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarStyle(this, true, true)
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val backView = findViewById<ImageView>(R.id.id_top_back)
        val skipButton = findViewById<TextView>(R.id.skip)
        realNameInput = findViewById(R.id.real_name)
        realIdCardInput = findViewById(R.id.real_id_card)
        submitButton = findViewById(R.id.submit)
        // Because the default is true, an intent without SHOW_BACK_UP still shows the back arrow.
        backView.visibility = if (intent.getBooleanExtra(SHOW_BACK_UP, true)) View.VISIBLE else View.GONE
        backView.setOnClickListener(FinishClickListener(this))
        // The tip text is set in code as a fixed string, not loaded from resources.
        findViewById<TextView>(R.id.title_tips)
                .text = "疫情期间，为保障司乘安全，邀请您进行实名认证"

        showSkip = intent.getBooleanExtra(SHOW_SKIP, false)
        skipButton.visibility = if (showSkip) View.VISIBLE else View.GONE
        skipButton.setOnClickListener(OpenPassPayClickListener(this))
        submitButton.setOnClickListener(SubmitClickListener(this))

        // 查询一下乘客信息
        val entity = UserCenterServiceImpl.getInstance().getPassengerEntity()
        // The call goes through presenter.view?, so if the presenter has no view, the fields are
        // neither filled nor given the keyboard.
        presenter.view?.updateUserInfo(entity)

        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Each field gets its own watcher instance, both bound to this activity.
        realNameInput.addTextChangedListener(RealNameTextWatcher(this))
        realIdCardInput.addTextChangedListener(RealNameTextWatcher(this))
    }

    /**
     * Only auth status 2 fills and disables both fields; a null entity or any other status leaves
     * them editable and opens the keyboard on the name field.
     */
    fun updateUserInfo(passengerEntity: PassengerEntity?) {
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (passengerEntity != null && passengerEntity.getAuthStatus() == 2) {
            realNameInput.setText(passengerEntity.getRealName())
            realIdCardInput.setText(passengerEntity.getIdcard())
            realNameInput.isEnabled = false
            realIdCardInput.isEnabled = false
        } else {
            DeviceInfo.showSoftInput2(realNameInput)
        }
    }

    fun verifySuccess() {
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // gotoOpenPassPay starts the next page before finish(), so the pass-pay page opens as this
        // one closes.
        if (showSkip) {
            gotoOpenPassPay()
        }
        val intent = Intent()
        intent.putExtra("REAL_NAME_VERIFY_SUCCESS", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 跳转支付页面
     */
    fun gotoOpenPassPay() {
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val intent = Intent()
        // The target is named by a class-name string in this app's package; if no such activity is
        // declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(AppContext.getContext().packageName, "com.briletia.passenger.wallet.activity.T3OpenPassPayActivity")
        // The pass-pay page is opened with its back arrow hidden and its skip shown.
        intent.putExtra(SHOW_BACK_UP, false)
        intent.putExtra(SHOW_SKIP, true)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (GuardState.handler != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        var flag = true
        // Only request code 200 with non-null data is handled; any other result passes through
        // super and nothing more.
        if (200 == requestCode && null != data) {
            // A missing status code is read as 0 and goes through the same pass comparison.
            val verifyStatus = data.getIntExtra("verify_status_code", 0)
            var verifydescription = data.getStringExtra("verify_status_desc")
            if (AuditStatus.AUDIT_SERVER_PASS.code != verifyStatus) {
                // 认证过程中异常,显示提示
                if(TextUtils.isEmpty(verifydescription)) verifydescription = AuditStatus.geAuditStatus(verifyStatus).description
                PassengerUtils.showShortText(verifydescription)
                flag = false
            }
            // 验证通过
            if (flag) {
                verifySuccess()
            }
        }
    }

}
