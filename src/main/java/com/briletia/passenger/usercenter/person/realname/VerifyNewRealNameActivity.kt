/*
 * Hosts a real-name verification screen. startAction launches it with back-up and skip flags as
 * extras. onCreate reads the skip flag to show or hide the top menu item, copies the stored
 * passenger name and ID number into tmpRealName and tmpIdCard, and places a VerifyInfoFragment set
 * to the FACE method in fragment_container. Activity results and new intents are passed on to the
 * fragment in that container, and changeFragment opens a web page built from ApiConfig.webBaseUrl.
 * The entry point and most lifecycle callbacks call checkGuardState first, and it clears the
 * shared GuardState callback under GuardState.lock.
 */
package com.briletia.passenger.usercenter.person.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.common.ScreenUtils2
import app.config.ApiConfig
import app.log.logDefault
import app.usercenter.userinfo.UserInfoManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.service.router.IUserCenterArouterService
import f.k.d.q.g.realname.NewRealNameClickListener
import f.k.d.q.g.realname.VerifyInfoFragment
import guard.GuardState
import usercenter.service.UserCenterServiceImpl

/**
 * 新的实名认证页面
 */
@Route(path = "/identification/home")
class VerifyNewRealNameActivity : BaseActivity() {
    private var userCenterService: IUserCenterArouterService? = null
    /**
     * Stays false when the intent is missing or reading the extra throws, so the skip menu is
     * hidden by default.
     */
    private var showSkip = false

    companion object {
        const val SHOW_BACK_UP = "show_back_up"
        const val SHOW_SKIP = "show_skip"
        /**
         * Static so Java callers can use it; both flags go into the intent as boolean extras keyed
         * by SHOW_BACK_UP and SHOW_SKIP.
         */
        @JvmStatic
        fun startAction(activity: Activity, showBackUp: Boolean, showSkip: Boolean) {
            checkGuardState()
            val intent = Intent(activity, VerifyNewRealNameActivity::class.java)
            intent.putExtra(SHOW_BACK_UP, showBackUp)
            intent.putExtra(SHOW_SKIP, showSkip)
            activity.startActivity(intent)
        }

        // Reports to the guard callback for modes "0".."4", otherwise clears the callback
        private fun checkGuardState() {
            // With no callback registered the mode is never read and the call does nothing.
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuardState()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_guide_layout)
        ScreenUtils2.setupStatusBar(this, false, true)
        val intent = intent
        if (intent != null) {
            try {
                // getBooleanExtra returns false when the extra is absent, which matches the
                // field's default.
                showSkip = intent.getBooleanExtra(SHOW_SKIP, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        checkGuardState()
        userCenterService =
            ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
        UserInfoManager()
        val tvMenu = findViewById<TextView>(R.id.id_top_menu)
        tvMenu.setText(R.string.common_skip)
        // The menu text is set either way, but it is only visible when the caller asked for a skip
        // option.
        if (showSkip) {
            tvMenu.visibility = View.VISIBLE
        } else {
            tvMenu.visibility = View.GONE
        }
        // The skip menu and the back button each get a new NewRealNameClickListener bound to this
        // activity.
        tvMenu.setOnClickListener(NewRealNameClickListener(this@VerifyNewRealNameActivity))
        findViewById<View>(R.id.id_top_back).setOnClickListener(
            NewRealNameClickListener(
                this@VerifyNewRealNameActivity
            )
        )
        // Loads the temporary name and ID fields before the fragment transaction is committed.
        getUserInfo()
        replaceChildFragment(
            VerifyGuideFragment.VerifyMethod.FACE,
            VerifyInfoFragment.FLAG_NONE
        )
    }

    /**
     * Public to read but set only through setTmpInfo; null until getUserInfo finds a passenger
     * entity.
     */
    var tmpRealName: String? = null
        private set
    var tmpIdCard: String? = null
        private set
    fun setTmpInfo(realName: String?, idCard: String?) {
        tmpRealName = realName
        tmpIdCard = idCard
    }

    fun getUserInfo() {
        val userInfo = UserCenterServiceImpl.getInstance().getPassengerEntity()
        // When there is no passenger entity, tmpRealName and tmpIdCard keep whatever values they
        // already had.
        if (null != userInfo) {
            setTmpInfo(userInfo.realName, userInfo.idcard)
        }
    }


    fun changeFragment(type: Int, name: String) {
        checkGuardState()
        // For type 2 and name A the result is webBaseUrl followed by
        // t3-passenger/#/foreigners-id?type=2&name=A, and name is appended unchanged.
        val baseUrlBuilder = StringBuilder()
        baseUrlBuilder.append(ApiConfig.webBaseUrl).append("t3-passenger/")
            .append("#/foreigners-id?type=").append(type)

        val urlBuilder = StringBuilder()
        urlBuilder.append(baseUrlBuilder).append("&name=").append(name)
        val url = urlBuilder.toString()
        ARouter.getInstance()
            .build("/t3go_web_view/home")
            .withBoolean("IsFromNewRealName", true)
            .withString("url", url)
            .navigation()
    }


    private fun replaceChildFragment(verifyMethod: VerifyGuideFragment.VerifyMethod, flag: Int) {
        checkGuardState()
        // 构造Fragment
        val bundle = Bundle()
        // The chosen method goes to the fragment as a Serializable under the key VERIFY_METHOD.
        bundle.putSerializable("VERIFY_METHOD", verifyMethod)
        val verifyInfoFragment = VerifyInfoFragment()
        verifyInfoFragment.arguments = bundle
        checkGuardState()
        // 添加Fragment
        val transaction: FragmentTransaction =
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, verifyInfoFragment)
        // Adds the replacement to the back stack, so pressing back first pops it and leaves the
        // container empty.
        transaction.addToBackStack(null)
        // Unlike commit, this does not throw if the activity state has already been saved, but the
        // change can be lost if that state is restored.
        transaction.commitAllowingStateLoss()

        logDefault(javaClass.name, "replaceChildFragment")
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuardState()
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed by hand to whatever fragment is in the container, and nothing happens
        // when the container is empty.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onDestroy() {
        checkGuardState()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        checkGuardState()
        super.onNewIntent(intent)

        logDefault("VerifyInfoFragment", "onNewIntent queryCertifyResult")
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Only a VerifyInfoFragment receives the new intent through handleCertifyResult; any other
        // fragment type ignores it.
        if (fragment is VerifyInfoFragment) {
            fragment.handleCertifyResult(intent)
        }
    }

    public override fun onRestart() {
        checkGuardState()
        super.onRestart()
    }

    public override fun onResume() {
        checkGuardState()
        super.onResume()
    }

}
