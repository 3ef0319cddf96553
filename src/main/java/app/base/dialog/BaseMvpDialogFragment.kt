/*
 * Base class for MVP dialog fragments: Dagger injects the presenter in onAttach, the presenter is
 * registered as a lifecycle observer, and the dialog is styled, inflated and sized through a fixed
 * sequence of fragment callbacks. onCreateDialog builds the dialog, onCreateView styles its window
 * and inflates getLayoutId(), and onStart sets the final width. show and dismiss tolerate state
 * loss. Loading indicators go through the host activity, and several lifecycle callbacks are
 * forwarded to the analytics FragmentTrackHelper.
 */
package app.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.callback2.CatchDialog
import app.common.ScreenUtils2
import app.log.logDefault
import app.mvp.lifecycle.NetExceptionHandler
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.mvp.BasePresenter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import me.jessyan.autosize.AutoSizeConfig
import javax.inject.Inject
import app.util2.getScreenSize

abstract class BaseMvpDialogFragment<P : BasePresenter<out BaseMvpDialogFragment<P>>> : DialogFragment(), NetExceptionHandler<P>, HasAndroidInjector {

    /**
     * Host activity, set in onAttach and cleared in onDetach; showLoading and hideLoading read it.
     */
    private var activity: Activity? = null

    /**
     * Child fragments are injected through childInjector, which is injected into this fragment.
     */
    override fun androidInjector(): AndroidInjector<Any> = childInjector

    @Inject
    lateinit var childInjector: DispatchingAndroidInjector<Any>

    /**
     * Injected in onAttach, so it is ready by onCreate, where it is added as a lifecycle observer.
     */
    @Inject
    lateinit var presenter: P

    var rootView: View? = null
    var fullScreen = false

    /**
     * pad模式宽度乘的系数
     */
    var widthRatio = 0.7f

    abstract fun getLayoutId(): Int

    abstract fun initView()


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields exist for every later
        // callback.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        logDefault(this.javaClass.name, "onAttach")
        // The host context must be an Activity, or this cast throws.
        activity = context as Activity
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeObserver in onDestroy.
        lifecycle.addObserver(presenter)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CatchDialog(requireContext(), theme)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logDefault(this.javaClass.name, "onCreateView")
        // DialogFragment creates the dialog before onCreateView, so both non-null assertions hold
        // while the fragment shows as a dialog.
        val window = dialog!!.window!!
        val wlp = window.attributes   //获取Window的属性
        // The animation comes from dialogStyle, which subclasses can override.
        wlp.windowAnimations = dialogStyle
        window.attributes = wlp
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
        }
        // With a null parent, the root's layout params are not applied, so the size set in onStart
        // decides the dialog's dimensions.
        rootView = inflater.inflate(getLayoutId(), null)
        // rootView is assigned first, so initView can look up views in it.
        initView()
        return rootView
    }

    open val dialogStyle: Int = R.style.dialog_common_scale_style

    /**
     * 是否充满宽度
     */
    open fun isFullWidth(): Boolean {
        return fullScreen
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(presenter)

    }


    override fun onDetach() {
        super.onDetach()
        logDefault(this.javaClass.name, "onDetach")
        if (activity != null) {
            activity = null
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // return if the Activity is already destroyed or the fragment is detached
        if (getActivity()?.isDestroyed != false || getActivity()?.isFinishing != false || isDetached || !isAdded) {
            logDefault("BaseMvpDialogFragment", "BaseMvpDialogFragment-> Activity invalid")
            return
        }
        if (dialog != null) {
            // Full width uses the full screen height as well.
            if (isFullWidth()) {
                dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils2.getScreenHeight())
            } else {
                // 如果pad是折叠屏则在原来的基础上2/3
                var ratio =widthRatio
                // For example, a 1080px-wide screen gives 756px at 0.7, while a foldable gives
                // 0.7*2/3 ≈ 0.467, so the width is 504px.
                if (AutoSizeConfig.getInstance().isFoldableDevice) {
                    ratio = ratio * 2 / 3
                }
                dialog.window?.setLayout((PassengerUtils.getScreenSize().x * ratio).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Called by dismiss on every call, even when no FragmentManager is attached.
     */
    var mDismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Reflection sets DialogFragment's private flags as its own show would. If a field is
            // not found, the error is printed and showing continues.
            val mDismissField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissField.isAccessible = true
            mDismissField[this] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val mDismissField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mDismissField.isAccessible = true
            mDismissField[this] = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (manager == null) {
            return
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // 使用此方法防止Activity的状态已经被保存后提交事务所导致的崩溃问题.
        ft.commitAllowingStateLoss()
    }


    override fun dismiss() {
        // The dialog is dismissed only while a FragmentManager is attached, using the
        // state-loss-tolerant variant.
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
        if (mDismissListener != null) {
            mDismissListener!!.onDismiss()
        }
    }

    /**
     * 显示加载动画
     */
    fun showLoading(){
        // Nothing happens unless the fragment is added and the host is a BaseActivity.
        if(!isAdded) return
        when(activity){
            is BaseActivity ->{
                (activity as BaseActivity).showDialogLoading()
            }
        }

    }

    /**
     * 隐藏加载效果
     */
    fun hideLoading(){
        // Unlike showLoading, this has no isAdded check, so it can run after detach, when activity
        // is null and nothing happens.
        when(activity){
            is BaseActivity ->{
                (activity as BaseActivity).dismissDialogLoading()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This and the other track calls report fragment visibility to the analytics SDK.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Network errors are ignored by default; subclasses override this to handle them.
     */
    override fun onNetException(errCode: Int, errMsg: String?) {

    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
