package com.briletia.passenger.base

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import app.back.findActiveHandler
import app.common.NetChangeListener
import app.common.NetworkUtils
import app.log.logWithDefaultType
import com.t3.widget.T3DialogLoading
import guard.GuardState

/**
 * Base for screens: owns one lazily created loading dialog and reacts to network-state callbacks
 * via NetChangeListener.
 */
abstract class BaseActivity : AppCompatActivity(), NetChangeListener {
    private var mDialogLoading: T3DialogLoading? = null
    /**
     * Never assigned here, so every visibility update on it is a no-op unless a subclass sets it.
     */
    private var mTipView: TextView? = null

    open fun onBackPressedImpl(): Boolean {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Returning false always lets onBackPressed fall through to the fragment back-handler
        // lookup.
        return false
    }

    /**
     * Final so subclasses cannot bypass the hook; override onBackPressedImpl and return true to
     * consume the press.
     */
    @Deprecated("onBackPressedImpl() instead")
    final override fun onBackPressed() {
        if (onBackPressedImpl()) return

        app.back.onBackPressed(
            this, findActiveHandler(supportFragmentManager)
        )
    }

    @CallSuper
    public override fun onDestroy() {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Dismissed before super.onDestroy so the dialog is not left attached to a destroyed
        // window.
        dismissDialogLoading()
        super.onDestroy()
    }

    public override fun onResume() {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onResume()
        logWithDefaultType("user_action", "enter -> ${javaClass.simpleName}")
        // Re-checked on every resume because network changes while paused may not have updated the
        // tip.
        mTipView?.visibility = if (NetworkUtils.isConnected()) View.GONE else View.VISIBLE
    }

    public override fun onPause() {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onPause()
        logWithDefaultType("user_action", "exit -> ${javaClass.simpleName}")
    }

    /**
     * 显示等待提示loading框
     */
    fun showDialogLoading() {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Created once and reused, so repeated calls share a single dialog per activity.
        if (mDialogLoading == null) {
            mDialogLoading = T3DialogLoading(this)
        }
        // A second call while already showing is ignored, so a new text is not applied to a
        // visible dialog.
        if (mDialogLoading!!.isShowing) {
            return
        }
        mDialogLoading!!.showLoading()
    }

    /**
     * 显示等待提示loading框
     *
     * @param text 等待信息
     */
    fun showDialogLoading(text: String?) {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (mDialogLoading == null) {
            mDialogLoading = T3DialogLoading(this)
        }
        if (mDialogLoading!!.isShowing) {
            return
        }
        mDialogLoading!!.showLoading(text)
    }

    /**
     * 取消等待提示loading框
     */
    fun dismissDialogLoading() {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Safe to call before any show, since the dialog may never have been created.
        mDialogLoading?.dismissLoading()
    }

    /**
     * 删除所有页面顶部的网络提醒
     */
    @Deprecated("删除所有页面顶部的网络提醒")
    fun addNetTipViewAfterSetContentView() {
    }

    /**
     * Empty hook for subclasses; only called from netChanged(Int) for states 3 and 0.
     */
    open fun netChanged(available: Boolean) {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
    }

    override fun netChanged(state: Int) {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Only 3 (available) and 0 (lost) are mapped; any other state changes neither the hook nor
        // the tip.
        when (state) {
            3 -> {
                netChanged(true)
                mTipView?.visibility = View.GONE
            }
            0 -> {
                netChanged(false)
                mTipView?.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }
}
