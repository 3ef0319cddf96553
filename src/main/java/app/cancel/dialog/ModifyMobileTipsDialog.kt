/*
 * Shows a tips dialog with a message and a confirm button; the confirm click dismisses the dialog
 * held in the callback and may switch the host activity's fragment. onCreate inflates the layout,
 * binds the views and sizes the window, and onStart dims what lies behind it. The callback must
 * hold a FragmentDialogPair before confirm is clicked, because the listener casts it to that type.
 * Every step calls the file-private checkGuard, which reads or resets the shared
 * PendingRequestHolder state.
 */
package app.cancel.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.usercenter.account.FragmentDialogPair
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.account.T3AccountSecurityActivity
import guard.PendingRequestHolder

class ModifyMobileTipsDialog(@JvmField var ownerContext: Context, @JvmField var message: String) : Dialog(ownerContext, R.style.alert_dialog) {

    /**
     * Both views are assigned in onCreate, so reading them earlier throws because they are
     * lateinit.
     */
    lateinit var contentsView: TextView
    lateinit var confirmView: TextView
    /**
     * Read through currentCallback; while it is null, a confirm click only records the analytics
     * event.
     */
    @JvmField
    var callback: ModifyTipsCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        checkGuard()

        val view: View = LayoutInflater.from(ownerContext).inflate(R.layout.dialog_modify_mobile_tips,null)
        setContentView(view)

        confirmView = view.findViewById(R.id.btn_dialog_modify_mobile_tips)
        contentsView = view.findViewById(R.id.dialog_modify_mobile_tips_contents)

        contentsView.text = message
        confirmView.setOnClickListener(ConfirmClickListener())

        // Width: screen width minus the dp_96 margin
        val window = window!!
        val lp = window.attributes
        lp.width = (ownerContext.resources.displayMetrics.widthPixels - confirmView.resources.getDimension(R.dimen.dp_96)).toInt()
        window.attributes = lp
    }

    override fun onStart() {
        checkGuard()

        super.onStart()
        val window = window!!
        val lp = window.attributes
        // Dim level on the 0 (none) to 1 (fully dark) scale, set in onStart so it is applied each
        // time the dialog starts.
        lp.dimAmount = 0.35f
        window.attributes = lp
    }

    interface ModifyTipsCallback

    inner class ConfirmClickListener : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            checkGuard()

            val resId = v!!.id
            // The id check keeps other views from acting. The cast below throws if the callback is
            // not a FragmentDialogPair.
            if (R.id.btn_dialog_modify_mobile_tips == resId && currentCallback() != null) {
                val bean = currentCallback() as FragmentDialogPair
                val fragment: Fragment = bean.fragment
                val dialog: Dialog = bean.dialog
                checkGuard()
                // Dismisses the dialog stored in the pair, which need not be this dialog instance.
                dialog.dismiss()
                checkGuard()
                val activity = fragment.activity
                // Only a T3AccountSecurityActivity host switches to fragment 2; with any other
                // host the click only dismisses.
                if (activity is T3AccountSecurityActivity) {
                    activity.switchFragment(2)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun currentCallback(): ModifyTipsCallback? {
        checkGuard()
        return callback
    }
}

// Reports a pass to the active guard for known modes, otherwise clears the guard.
private fun checkGuard() {
    if (PendingRequestHolder.callback != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                PendingRequestHolder.callback.record(arrayOf(1))
                return
            }
        }
        // Only the reset takes the lock; the null check and the record call above run without it.
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.callback = null
        }
    }
}
