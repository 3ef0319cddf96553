/*
 * Hosts one module screen picked by the "extra_module" path. The path plus "/home" is resolved
 * through ARouter to a fragment that receives "extra_id". That fragment is either shown as a
 * dialog or placed in the container. An empty path, or one without a leading "/", closes the
 * activity. A route that resolves to nothing falls back to UpdateImmediatelyFragment.
 */
package com.briletia.passenger.home

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.briletia.home.R
import com.briletia.passenger.base.BaseActivity
import app.common.ScreenUtils2
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.update.UpdateImmediatelyFragment
import guard.GuardState

@Route(path = "/module/home")
class ModuleActivity : BaseActivity() {
    private val TAG = "ModuleActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        logDefault(TAG, "-->onCreate")
        setContentView(R.layout.activity_module)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBar(this, false, true)
        //设置软键盘自适应弹出和隐藏
        PassengerUtils.hideKeyboardForView(window.decorView)
        val modulePath = intent.getStringExtra("extra_module")
        val extra = intent.getStringExtra("extra_id")
        checkGuard()
        // For example, a path of "/abc" is looked up as "/abc/home", and "/abc/home" is also the
        // fragment's tag. A path of "abc" takes the else branch and finishes the activity.
        if (!TextUtils.isEmpty(modulePath) && modulePath!!.startsWith("/")) {
            var fragment: Fragment? = ARouter.getInstance()
                    .build("$modulePath/home")
                    .withString("extra_id", extra)
                    .navigation() as Fragment?
            logDefault(TAG, "showBusinessFragment." + "module:" + modulePath + fragment)

            //404防护、错误异常防护
            if (fragment == null) {
                fragment = UpdateImmediatelyFragment()
            }

            // A routed dialog (the coupon centre) shows as a dialog over this screen, which
            // closes with it; a plain fragment has no dialog window to set up.
            if (fragment is DialogFragment) {
                // The activity finishes when the dialog fragment is destroyed, so no empty host
                // screen stays behind. The early return below skips placing the dialog in the
                // container.
                fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) finish()
                })
                fragment.show(supportFragmentManager, "$modulePath/home")
                return
            }
            replaceFragmentWithTag(R.id.fl_home_car_container, fragment!!, "$modulePath/home")
        } else {
            logDefault(TAG, "showBusinessFragment->" + "the path must be start with '/'")
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        checkGuard()
        super.onNewIntent(intent)
        // Only replaces the stored intent. The fragment chosen in onCreate stays, and the new
        // extras are seen only by later getIntent calls.
        setIntent(intent)
    }

    /**
     * Replaces whatever fragment the container holds and does nothing for a null fragment.
     * commitAllowingStateLoss lets the commit go through even after the state is saved, but such a
     * change can be lost if the activity is later restored.
     */
    fun replaceFragmentWithTag(@IdRes containerViewId: Int, fragment: Fragment?, tag: String?) {
        checkGuard()
        if (fragment == null) return

        val fragmentManager = this.supportFragmentManager

        val ft = fragmentManager.beginTransaction()

        if (ft != null) {

            ft.replace(containerViewId, fragment, tag)

            ft.commitAllowingStateLoss()

        }
    }

    // Notifies the guard listener for modes "0".."4", otherwise detaches it
    private fun checkGuard() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }
}
