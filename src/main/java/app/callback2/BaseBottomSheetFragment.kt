package app.callback2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.log.logDefault
import app.mvp.lifecycle.NetExceptionHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.R
import com.briletia.passenger.base.mvp.BasePresenter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import guard.PendingRequestHolder
import javax.inject.Inject

/**
 * Every override first runs the PendingRequestHolder check. For modes "0" to "4" it reports
 * arrayOf(1); for any other mode it clears the callback under PendingRequestHolder.lock.
 */
abstract class BaseBottomSheetFragment<P : BasePresenter<out BaseBottomSheetFragment<P>>> :
    BottomSheetDialogFragment(), NetExceptionHandler<P>, HasAndroidInjector {

    lateinit var rootView: View

    companion object {
        const val INITIAL_VALUE = 0
    }

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var presenter: P
    @JvmField
    var activity: Activity? = null
    abstract fun getLayoutId(): Int

    /**
     * Network errors get no user-facing handling here beyond the callback check.
     */
    override fun onNetException(code: Int, message: String?) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
    }
    override fun androidInjector(): AndroidInjector<Any> {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        return injector
    }

    override fun onAttach(context: Context) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        // Injection runs before super.onAttach, so presenter is set before onCreate registers it
        // as a lifecycle observer.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        logDefault(javaClass.name, "onAttach")
        // Throws ClassCastException if the host Context is not an Activity.
        activity = (context as Activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        super.onCreate(savedInstanceState)
        // The presenter receives this fragment's lifecycle events from here on.
        lifecycle.addObserver(presenter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        // CatchBottomSheetDialog skips showing when the host activity is missing, finishing or
        // destroyed. context!! throws if the fragment is not attached.
        return CatchBottomSheetDialog(context!!, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        logDefault(javaClass.name, "onCreateView")
        rootView = inflater.inflate(getLayoutId(), container, false)
        // dialog is already created by onCreateDialog at this point, so the !! holds.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initView()
        return rootView
    }

    override fun onDetach() {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        super.onDetach()
        logDefault(javaClass.name, "onDetach")
        activity?.let {
            activity = null
        }
    }

    override fun onStart() {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        super.onStart()
        logDefault(javaClass.name, "onStart")
        // This makes the sheet container fill the parent's height.
        dialog?.let({ it.findViewById<View>(R.id.design_bottom_sheet).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT })
        // view!! relies on onCreateView having returned rootView, which it always does.
        val contentView = view!!
        // This is posted so measuredHeight is known after layout. Setting the peek height to the
        // full height plus STATE_EXPANDED opens the sheet fully, with no half-open stop.
        contentView.post(object: Runnable {
            override fun run() {
                val parent = contentView.parent as View
                val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                val bottomSheetBehavior: BottomSheetBehavior<View> = params.behavior as BottomSheetBehavior<View>
                bottomSheetBehavior.peekHeight = parent.measuredHeight
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        })
    }

    override fun show(manager: FragmentManager, tag: String?) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        // This does not throw after onSaveInstanceState, but the add may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun dismiss() {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            // The return leaves dismiss itself, because let's lambda is inlined. That avoids a
            // second dismissAllowingStateLoss.
            cb.report(arrayOf(1))
            dismissAllowingStateLoss()
            return
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        dismissAllowingStateLoss()
    }

    fun showLoading() {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        // No loading dialog is shown once the fragment is detached.
        if (!isAdded) {
            return
        }
        if (activity is BaseActivity) {
            (activity as BaseActivity).showDialogLoading()
        }
    }

    abstract fun initView()

    fun showLoadingWithMessage(msg: String?) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        if (!isAdded) {
            return
        }
        if (activity is BaseActivity) {
            (activity as BaseActivity).showDialogLoading(msg)
        }
    }

    fun dismissLoading() {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        // After onDetach, activity is null, so this does nothing.
        if (activity is BaseActivity) {
            (activity as BaseActivity).dismissDialogLoading()
        }
    }
}
