/*
 * Base fragment that inflates the layout from getLayoutId and passes view setup to initView2. It
 * owns one loading dialog, which is created on first show, reused after that and dismissed in
 * onDestroyView. Lifecycle and visibility callbacks are logged and passed on to the analytics
 * helper. Network state codes are turned into a boolean for handleNetworkState.
 */
package app.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.back.BackPressible
import app.common.NetChangeListener
import app.log.logWithDefaultType
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.t3.widget.T3DialogLoading

abstract class BaseLoadingFragment : Fragment(), NetChangeListener, BackPressible {

    var loading: T3DialogLoading? = null

    abstract fun getLayoutId(): Int

    open fun handleNetworkState(isConnected: Boolean) {

    }

    // 0：网络不可用，3：网络可用，其余状态忽略
    override fun netChanged(state: Int) {
        if (state == 0) {
            handleNetworkState(false)
        } else if (state == 3) {
            handleNetworkState(true)
        }
    }

    /**
     * Builds a path by walking from this fragment up through its parents, putting each name in
     * front with a "|". For example, activity A hosting Outer hosting Inner gives "A|Outer|Inner".
     * With no activity, the prefix is the text null.
     */
    fun getFragmentPath(): String {
        val path = StringBuilder()
        var current: Fragment? = this

        while (current != null) {
            path.insert(0, current.javaClass.simpleName)
                .insert(0, "|")
            current = current.parentFragment
        }

        return path.insert(0, activity?.javaClass?.simpleName).toString()
    }

    /**
     * Both show methods check this so that a dialog never opens on a host that is gone or going.
     */
    fun isActivityGone(): Boolean {
        return this.activity == null ||
                this.activity!!.isDestroyed ||
                this.activity!!.isFinishing ||
                this.isDetached ||
                this.isRemoving
    }

    @CallSuper
    @SensorsDataInstrumented
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView2(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    abstract fun initView2(view: View, savedInstanceState: Bundle?)

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    fun showLoading() {
        if (isActivityGone()) {
            return
        }
        if (this.loading == null) {
            // The dialog is created once and reused; with no context the whole call returns and
            // nothing is shown.
            loading = T3DialogLoading(context ?: return)
        }
        // An open dialog is left as it is rather than shown again.
        if (loading!!.isShowing) {
            return
        }
        //显示加载中的动画提示符
        this.loading!!.showLoading()

    }

    fun showLoadingWithText(text: String?) {
        if (isActivityGone()) {
            return
        }
        if (this.loading == null) {
            loading = T3DialogLoading(context ?: return)
        }
        // A dialog that is already open keeps its old text; the new text is ignored.
        if (loading!!.isShowing) {
            return
        }
        //显示加载中的动画提示符
        this.loading!!.showLoading(text)

    }

    fun dismissLoading() {
        this.loading?.dismissLoading()
    }

    fun isLoadingShowing(): Boolean {
        return this.loading?.isShowing
            ?: false
    }

    @CallSuper
    override fun onDestroyView() {
        // Dismissed before super so the dialog does not outlive the view.
        dismissLoading()
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        // Uses the same path format as onResume, so the enter and exit log lines can be matched.
        logWithDefaultType("user_action", "exit -> ${getFragmentPath()}")
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        logWithDefaultType("user_action", "enter -> ${getFragmentPath()}")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onBackPressedImpl(): Boolean {
        // False means the back press is not consumed; subclasses override this to handle it.
        return false
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
