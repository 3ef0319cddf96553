/*
 * Shows a bottom sheet of calling cars, with the backdrop dimmed to 0.5. The sheet container is
 * made transparent, and the views for the title, the close icon and the car list are looked up.
 * The dialog can be dismissed by back or by touching outside, and the close icon dismisses it
 * through DialogDismissClickListener, which holds this dialog. GuardState is synced around the
 * setup and on the status-bar check.
 */
package app.dialog.cancel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.module.brivitia.R

import guard.GuardState

class ExpressCallingDialog  @JvmOverloads constructor(context: Context) :
    T3BottomSheetDialog(context) {

    var titleView: TextView? = null
    var closeView: ImageView? = null
    var callingListView: RecyclerView? = null

    init {
        setContentView(R.layout.dialog_express_answer_calling)
        window!!.setDimAmount(0.5f)
        window!!.findViewById<View>(R.id.design_bottom_sheet)!!.setBackgroundResource(android.R.color.transparent)
        syncGuardState()
        titleView = findViewById(R.id.tv_title)
        closeView = findViewById(R.id.iv_close)
        // The callingListView is only looked up here, with no adapter or layout manager, so the
        // caller must set both before any rows appear.
        callingListView = findViewById(R.id.rv_calling_car)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        syncGuardState()

        closeView!!.setOnClickListener(DialogDismissClickListener(this))
    }

    /**
     * Always returns false, after syncing GuardState.
     */
    override fun isNeedSetStatusBar(): Boolean {
        syncGuardState()
        return false
    }

    // Posts to the pending receiver for modes "0".."4", otherwise clears it under the lock.
    private fun syncGuardState() {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending.post(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
    }
}
