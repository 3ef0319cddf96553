/*
 * A full-screen, non-cancelable dialog that shows a four-column grid of share targets and an
 * optional poster view, and passes the picked media type to a listener. Callers set extraView and
 * listener, then call show with the media list. show copies the list, marks the fragment as shown
 * through reflection and adds it in a transaction. onCreateView builds the grid from that copy and
 * places the poster, and onStart makes the window transparent and edge to edge. The initialized
 * flag blocks repeat shows until onDestroy clears it, and binding lives only between onCreateView
 * and onDestroyView.
 */
package app.share

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import share.adapter.ShareItemAdapter
import share.callback.ShareListener
import share.ui.ShareDialogBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.briletia.passenger.share.platform.ShareMediaType
import tracing.MethodTracer

/**
 * Reports to the installed trace sink, or detaches it when the mode is not one of the known ones.
 */
private fun traceMethod() {
    // Reports only while a sink is installed. Any mode outside "0" to "4" clears the sink under
    // the lock, so later calls do nothing.
    if (MethodTracer.sink != null) {
        when (MethodTracer.mode) {
            "0", "1", "2", "3", "4" -> MethodTracer.sink?.report(arrayOf(1))
            else -> synchronized(MethodTracer.lock) { MethodTracer.sink = null }
        }
    }
}

/**
 *分享弹窗
 */
class ShareDialogFragment : DialogFragment(), ShareItemAdapter.ShareItemClickCallback {
    /**
     * The adapter reads this list. show fills it before the fragment is added, so it is complete
     * when onCreateView builds the grid.
     */
    private val mediaTypes = ArrayList<ShareMediaType>()
    private var extraView: View? = null
    var binding: ShareDialogBinding? = null
    var listener: ShareListener? = null
    /**
     * show sets this to true and only onDestroy resets it, so a second show on a live instance is
     * ignored.
     */
    private var initialized = false
    /**
     * 自定义海报
     */
    fun setExtraView(extraView: View?) {
        // A View can have only one parent, so it is detached here. onCreateView detaches it again
        // before adding it to rlPoster.
        extraView?.parent?.let { it as? ViewGroup }?.removeView(extraView)
        this.extraView = extraView
    }


    fun show(manager: FragmentManager, tag: String?, mediaTypes: List<ShareMediaType>?) {
        traceMethod()
        // A null or empty list returns without showing anything and leaves initialized false.
        if (initialized || mediaTypes.isNullOrEmpty()) {
            return
        }
        initialized = true
        this.mediaTypes.clear()
        mediaTypes.forEach { mediaType -> this.mediaTypes.add(mediaType) }
        try {
            // Sets DialogFragment's private dismissed and shown flags the way its own show does,
            // so a later dismiss acts on this instance. If a field is missing, the exception is
            // only printed and the add still goes ahead.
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
        // commitAllowingStateLoss lets show run even after the manager has saved its state.
        manager.beginTransaction().apply {
            add(this@ShareDialogFragment, tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * 选择了分享到哪个媒体形式
     */
    override fun onItemClick(shareMediaType: ShareMediaType, pos: Int) {
        traceMethod()
        // Taps are ignored while the progress bar is visible, so the listener is not called again
        // during a share in progress.
        if (binding?.progressBar?.visibility == View.VISIBLE) {
            return
        }
        listener?.onShareMediaSelected(shareMediaType)
    }



    class Factory2{
        companion object {

             @JvmStatic fun create(): ShareDialogFragment {
                traceMethod()
                return ShareDialogFragment()
            }

        }

    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroyView() {
        traceMethod()
        super<DialogFragment>.onDestroyView()
        // binding is nulled here, so any use after this point must handle null.
        binding = null
    }

    override fun onDestroy() {
        traceMethod()
        super<DialogFragment>.onDestroy()
        // Once destroyed, the instance may be passed to show again.
        initialized = false
    }

    override fun onStart() {
        traceMethod()
        super.onStart()
        dialog?.window?.run {
            // A zero-color background and zero dim leave only the inflated layout visible over the
            // activity.
            setBackgroundDrawable(ColorDrawable(0))
            setDimAmount(0f)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.TOP or Gravity.START
            // The cutout mode field exists only from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            attributes = params
            // Drawing system bar backgrounds is required for the transparent bar colors below to
            // take effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
        dialog?.window?.decorView?.run {
            setPadding(0, 0, 0, 0)
            // Stable fullscreen layout lets the content extend behind the status bar.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    @SensorsDataInstrumented


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented


    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented


    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        traceMethod()
        // Back and outside taps cannot close the dialog, so tvCancel is the only way to dismiss
        // it.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        binding = ShareDialogBinding.inflate(inflater, container, false)
        traceMethod()

        extraView?.let { (it.parent as? ViewGroup)?.removeView(it); binding?.rlPoster?.addView(it) }

        binding?.tvCancel?.setOnClickListener { dismiss() }

        binding?.rvShare?.run {
            // With four columns, six media types make two rows holding four and two items.
            layoutManager = GridLayoutManager(this@ShareDialogFragment.context, 4)
            adapter = ShareItemAdapter(mediaTypes, this@ShareDialogFragment)
        }
        return binding?.root
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
