/*
 * Shows a bottom sheet that waits for an answer, built from a fixed layout with the backdrop
 * dimmed to 0.35. After the content is set, it looks up the title, cancel and confirm text views
 * and gives each button a click listener that holds this dialog. orderDetail, answerConfig and
 * listener are public fields that other code fills in. GuardState is synced before and after the
 * view lookup and again when the status-bar check runs.
 */
package app.dialog.cancel

import android.content.Context
import android.view.View
import android.widget.TextView

import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import express.detail.answer.DalraVanAnswerFragment

import guard.GuardState

/**
 * 等待应答 dialog
 */
class ExpressAnswerDialog  @JvmOverloads constructor(context: Context) :
    T3BottomSheetDialog(context) {

    var titleView: TextView? = null
    var cancelView: TextView? = null
    var confirmView: TextView? = null

    var orderDetail: ExpressOrderDetailEntity? = null
    var answerConfig: AnswerConfigEntity? = null
    var listener: ExpressAnswerListener? = null

    init {
        setContentView(R.layout.dialog_express_answer)
        window!!.setDimAmount(0.35f)
        // Clears the design_bottom_sheet container's background so only the inflated layout draws.
        // The non-null assertions throw if the window or that container is missing.
        window!!.findViewById<View>(R.id.design_bottom_sheet)!!
            .setBackgroundResource(android.R.color.transparent)
        syncGuardState()
        titleView = findViewById(R.id.tv_wait_title)
        cancelView = findViewById(R.id.tv_wait_cancel)
        confirmView = findViewById(R.id.tv_wait_confirm)
        syncGuardState()
        // Both listeners get this dialog, so they can reach its views and fields through it.
        cancelView!!.setOnClickListener(OverTimeCancelClickListener(this))
        confirmView!!.setOnClickListener(CallAgainClickListener(this))
    }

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

    /**
     * The implementer supplies the owning DalraVanAnswerFragment, and onConfirm receives a boolean
     * flag from the caller.
     */
    interface ExpressAnswerListener {
        val outer: DalraVanAnswerFragment

        fun onConfirm(isTwo: Boolean)
    }
}
