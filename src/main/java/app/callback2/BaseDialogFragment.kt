package app.callback2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.log.logDefault
import com.google.android.material.bottomsheet.BottomSheetDialog
import guard.PendingRequestHolder

/**
 * Each entry point first checks PendingRequestHolder.callback. For modes "0" to "4" it reports
 * arrayOf(1) and keeps the callback. For any other mode it clears the callback under
 * PendingRequestHolder.lock.
 */
abstract class BaseDialogFragment : DraggableBottomSheet() {

    lateinit var rootView3: View
    @JvmField
    var activity: Activity? = null

    override fun dismiss() {
        val callback = PendingRequestHolder.callback
        if (callback != null) {
            // For modes "0" to "4" the method dismisses and returns early, so the callback is
            // never cleared on this path. Other modes clear it and then reach the same dismiss
            // below.
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(arrayOf(1))
                dismissAllowingStateLoss()
                return
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.callback = null
            }
        }
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a Context that is not an
        // Activity.
        activity = (context as Activity)
        logDefault(javaClass.name, "onAttach")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        logDefault(javaClass.name, "onCreateView")
        // The view is inflated before initData and initView, so subclasses can look up views in
        // rootView3.
        rootView3 = inflater.inflate(getLayoutId(), container, false)
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog's window is present once the dialog exists, so the !! holds here. Dim is
            // 33%, and the window is pinned to the bottom at full width.
            it.window!!.apply {
                setDimAmount(0.33f)
                attributes = attributes.apply {
                    gravity = Gravity.BOTTOM
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        initData()
        initView()
        // This is posted because rootView3 only gets a parent, and the sheet container only holds
        // it, after the dialog installs the view. Both casts throw if the dialog is not a
        // BottomSheetDialog.
        rootView3.post(object: Runnable {
            override fun run() {
                ((dialog as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet) as FrameLayout).setBackgroundColor(Color.TRANSPARENT)
                val root = rootView3.parent as FrameLayout
                root.setPadding(0, 0, 0, 0)
            }

        })
        return rootView3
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

    override fun show(manager: FragmentManager, tag: String?) {
        PendingRequestHolder.callback?.let({ cb -> if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
        }
        })
        // Reset DialogFragment's internal show/dismiss flags before adding the fragment
        try {
            // The private DialogFragment fields are set by reflection. If a field is not found,
            // the stack trace is printed and show still proceeds.
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            // Clearing mDismissed lets an instance that was dismissed before be shown again.
            mDismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // A null manager returns silently after the flags are already set.
        val transaction = manager?.beginTransaction() ?: return
        transaction.add(this, tag)
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add can be
        // lost if state is restored.
        transaction.commitAllowingStateLoss()
    }

    abstract fun getLayoutId(): Int

    abstract fun initData()

    abstract fun initView()
}
