/*
 * Shows a bottom-sheet dialog that lists ShareUseEntity items under a title, with a close button.
 * Before show, the caller must put a serializable list under "shareUseEntitys" and a string under
 * "title" in the arguments. onCreateView inflates the layout and fills a RecyclerView through
 * ShareUseAdapter. onStart then stretches the sheet to full height, with a peek height of half the
 * screen. show and dismiss both take paths that tolerate state loss, and the host Activity is held
 * from onAttach until onDetach.
 */
package app.cynetia.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cynetia.ui.contact.ShareUseAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.cynetia.entity.ContactInfoEntity
import com.briletia.passenger.cynetia.entity.ShareUseEntity
import guard.GuardState
import java.util.HashMap

class ShareDetailDialog2 : BottomSheetDialogFragment() {


    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is not attached.
     */
    var hostActivity: Activity? = null
    /**
     * Replaces DialogFragment.show without calling super. It sets, by reflection, the two private
     * flags that show would set, then adds itself with commitAllowingStateLoss so that showing
     * after the host's state is saved does not throw. A missing field or denied access only prints
     * the stack trace, and the dialog is still added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // While a tracker is set, modes "0" to "4" record arrayOf(1) on it. Any other mode clears
        // GuardState.tracker under GuardState.lock, after which these checks skip.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        try {
            // Gives mDismissed the same value, false, that DialogFragment.show assigns before
            // adding the fragment.
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed[this] = false
        } catch (ignored: NoSuchFieldException) {
            ignored.printStackTrace()
        } catch (ignored: IllegalAccessException) {
            ignored.printStackTrace()
        }
        try {
            // Gives mShownByMe the value true, as DialogFragment.show does, since super.show is
            // never called here.
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe[this] = true
        } catch (ignored: NoSuchFieldException) {
            ignored.printStackTrace()
        } catch (ignored: IllegalAccessException) {
            ignored.printStackTrace()
        }
        if (manager == null) return
        val ft: FragmentTransaction = manager!!.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
    /**
     * Always dismisses with dismissAllowingStateLoss, so closing after onSaveInstanceState does
     * not throw IllegalStateException.
     */
    override fun dismiss() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        hostActivity = context as Activity
    }

    override fun onStart() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onStart()
        // design_bottom_sheet is the sheet container inside the material bottom sheet dialog.
        // Giving it MATCH_PARENT height lets the sheet expand to the full window, and
        // bottomSheet!! throws if that view is not found.
        if (dialog != null) {
            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val mDialog = view
        // Posting defers the peek-height change until after the current main-thread work, when the
        // view sits in its parent. For a screen 2400 pixels high, the peek height becomes 1200.
        mDialog!!.post{
            val parent = mDialog.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            val px = Resources.getSystem().displayMetrics.heightPixels
            behavior.peekHeight = px / 2
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Stored in the lateinit rootView; reading rootView before onCreateView runs throws
        // UninitializedPropertyAccessException.
        rootView = inflater.inflate(R.layout.usercenter_fragment_share_detail, container, false)
        //去掉标题
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView2 = rootView
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The caller must set arguments, or data!! throws. A missing list gives null, which is
        // passed on to appendData unchanged, and a missing title leaves the title text empty.
        val data = arguments
        val datas: ArrayList<ShareUseEntity>? = data!!.getSerializable("shareUseEntitys") as ArrayList<ShareUseEntity>?
        val title = data.getString("title")
        //关闭按钮
        rootView.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener(DismissDialogListener(this))
        //标题
        (rootView.findViewById<View>(R.id.tv_dialog_title) as TextView).text = title
        val recyclerView = rootView2.findViewById<RecyclerView>(R.id.rv_selector)
        // Only horizontal padding is replaced, with the dp_12 dimension on both sides; top and
        // bottom keep the layout's values.
        recyclerView.setPadding(resources.getDimensionPixelOffset(R.dimen.dp_12), recyclerView.paddingTop, resources.getDimensionPixelOffset(R.dimen.dp_12), recyclerView.paddingBottom)
        val adapter = ShareUseAdapter(requireContext())
        val maps: MutableMap<String, String> = HashMap()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.appendData((datas))
        return rootView
    }

    override fun onDetach() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onDetach()
        // Drops the Activity reference so the detached fragment does not keep it alive.
        if (hostActivity != null) hostActivity = null
    }

    lateinit var rootView: View



    companion object{
        const val DEFAULT_INDEX = 0
    }
}
