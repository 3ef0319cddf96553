/*
 * Provides an abstract base for full-screen dialog fragments: subclasses supply a layout id plus
 * initView and initData, and onCreateView inflates the layout and then calls initView,
 * initListener and initData in that order. Window setup is spread over the lifecycle: onCreateView
 * applies the animation style, light status bar and translucent flags, onStart stretches the
 * window, onResume posts a delayed WindowAnimationRunner, and onPause swaps in a no-animation
 * style. Nearly every lifecycle hook and getter first calls checkPendingState, which reads and may
 * clear the shared static PendingRequestHolder.state. Showing and dismissing both allow state
 * loss, and several overrides report lifecycle changes to the Sensors Data FragmentTrackHelper.
 */
package app.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.callback2.CatchDialog
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.briletia.componentbusiness.R
import guard.PendingRequestHolder

/**
 * 一个提供常用方法的Dialog
 */
abstract class BaseDialogFragment : DialogFragment() {


    companion object {
        const val NONE = 0
    }

    /**
     * 宿主Activity
     */
    @JvmField
    var activity: Activity? = null

    /**
     * 根View
     */
    @JvmField
    var rootView: View? = null

    /**
     * 异步处理View状态
     */
    @JvmField
    var handler: Handler? = null

    /**
     * 检查待处理状态：模式为"0"~"4"时提交，否则在锁内清空状态
     */
    private fun checkPendingState() {
        // Does nothing while no state is held; for modes "0" through "4" the state is submitted
        // and this method does not clear it.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.state.submit(arrayOf(1))
                    return
                }
            }
            // Any other mode, including a null mode, drops the state under
            // PendingRequestHolder.lock.
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }

    /**
     * Replaces DialogFragment.show: the reflective writes set the private mDismissed and
     * mShownByMe flags as the library's show does, and a failed lookup is only printed, so the
     * transaction is still committed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        checkPendingState()
        try {
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed[this] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe[this] = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where commit would throw; such an add is not kept across a restore.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * 是否透明状态栏
     */
    open val isTranslucentStatus: Boolean
        get() {
            checkPendingState()
            return false
        }

    /**
     * 显示状态
     */
    open fun isShowingDialog(): Boolean {
        checkPendingState()
        // True as soon as the fragment is added, even before its view is visible or while it is
        // hidden.
        return isVisible || isAdded
    }

    /**
     * 是否透明导航栏
     */
    open val isTranslucentNavigation: Boolean
        get() {
            checkPendingState()
            return true
        }



    /**
     * 设置动画
     */
    @StyleRes
    open fun getAnimStyle(): Int {
        // Applied to the window in onCreateView; subclasses override it to change the enter and
        // exit animation.
        return R.style.dialog_common_scale_style
    }



    open val isLightStatusBar: Boolean
        get() {
            checkPendingState()
            return false
        }

    /**
     * Dialog的Window，Dialog未创建时为null
     */
    val window: Window?
        get() {
            // Null until onCreateDialog has run.
            return if (dialog == null) null else dialog!!.window
        }

    override fun onAttach(context: Context) {
        checkPendingState()
        super.onAttach(context)
        logDefault(logTag, "onAttach")
        // The host context must be an Activity; the cast throws otherwise. The field is cleared
        // again in onDetach.
        activity = context as Activity
    }

    /**
     * 设置Dialog全屏
     */
    override fun onStart() {
        checkPendingState()
        super.onStart()
        checkPendingState()
        // The dialog is shown in super.onStart, so the resize comes after it; a finishing or
        // destroyed host, or a detached or unadded fragment, skips it.
        val hostActivity = getActivity()
        if (hostActivity == null || hostActivity.isDestroyed || hostActivity.isFinishing || isDetached || !isAdded) {
            logDefault(logTag, "BaseMvpDialogFragment-> Activity invalid")
            return
        }
        val window = window
        if (window != null) {
            checkPendingState()
            // Makes the dialog window fill its parent in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * 创建Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        checkPendingState()
        // CatchDialog is built with the theme that onCreate set through setStyle.
        return CatchDialog(requireContext(), theme)
    }

    /**
     * 不需要显示title
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        checkPendingState()
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog reads the theme.
        setStyle(STYLE_NO_TITLE, R.style.common_light_dialog_theme)
    }

    open val logTag: String
        get() = "BaseDialogFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        checkPendingState()
        // DialogFragment creates the dialog before onCreateView, so window is normally available
        // here and these window changes apply before the content is inflated.
        if (window != null) {
            window!!.setWindowAnimations(getAnimStyle())
        }
        val window = window
        if (isLightStatusBar && window != null) {
            val decorView = window.decorView
            if (decorView != null) {
                var systemUiVisibility = decorView.systemUiVisibility
                // OR keeps the existing system UI flags and adds the light status bar flag.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = systemUiVisibility
            }
        }
        // With the defaults the status bar stays opaque and only the navigation bar is made
        // translucent.
        if (isTranslucentStatus) {
            addWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (isTranslucentNavigation) {
            addWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        // rootView is assigned before the init calls so that findView works inside initView,
        // initListener and initData.
        rootView = inflater.inflate(getLayoutId(), container, false)
        initView()
        initListener()
        initData()
        return rootView
    }

    open fun initListener() {
        // Hook for subclasses; runs after initView and before initData.
        checkPendingState()
    }

    /**
     * when activity detached, this method invoked.
     */
    override fun onDetach() {
        checkPendingState()
        super.onDetach()
        logDefault(logTag, "onDetach")
        if (activity != null) {
            activity = null
        }
    }

    /**
     * 布局资源Id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 初始化View
     */
    abstract fun initView()

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes hide and show changes to the Sensors Data auto-tracking helper.
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }


    /**
     * 初始化Data
     */
    abstract fun initData()


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 获取子类View
     *
     * @param viewId view Id
     * @return 找到的View，根View为空时返回null
     */
    open fun <T : View?> findView(@IdRes viewId: Int): T? {
        checkPendingState()
        return if (rootView == null) {
            // The cast to T is unchecked; a missing id gives null from findViewById, which is
            // returned as is.
            null
        } else rootView!!.findViewById<View>(viewId) as T
    }

    @SensorsDataInstrumented
    override fun onResume() {
        checkPendingState()
        super.onResume()
        // Created lazily on the current thread's looper, which is the main thread in onResume.
        if (handler == null) {
            handler = Handler()
        }
        // Each resume posts a new WindowAnimationRunner after 500 ms; onDestroy removes any that
        // are still pending.
        handler!!.postDelayed(
            WindowAnimationRunner(
                this
            ), 500
        )
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * 在Window现有Flags基础上添加Flags
     *
     * @param flags 需添加的Flag
     */
    fun addWindowFlags(flags: Int) {
        checkPendingState()
        val window = window
        if (window != null) {
            // The existing flags are ORed in too, so nothing already set is removed.
            window.addFlags(flags or window.attributes.flags)
        }
    }

    @SensorsDataInstrumented
    override fun onPause() {
        checkPendingState()
        super.onPause()
        checkPendingState()
        val window = window
        // Swaps the window animation to dialog_anim_no while the fragment is paused.
        window?.setWindowAnimations(R.style.dialog_anim_no)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    /**
     * 移除Handler中的任务
     */
    override fun onDestroy() {
        checkPendingState()
        super.onDestroy()
        // A Handler is created if none exists so the removal below never hits null;
        // removeCallbacksAndMessages(null) clears every posted runnable and message.
        if (handler == null) {
            handler = Handler()
        }
        handler!!.removeCallbacksAndMessages(null)
    }

    override fun dismiss() {
        checkPendingState()
        // With no FragmentManager the fragment is not attached and the call does nothing;
        // otherwise it dismisses without throwing after state has been saved.
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }
}
