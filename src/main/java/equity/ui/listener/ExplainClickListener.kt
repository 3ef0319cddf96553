/*
 * Click handler that opens a CompensateTipsDialog for the equity shown in a MustReachEquityView.
 * It reaches the hosting DalraVanAnswerFragment through the view's click listener. It stores the
 * new dialog in the fragment's secondaryDialog, so only one of these dialogs is shown at a time.
 * The click is then reported to Sensors Data auto-tracking.
 */
package equity.ui.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.view.MustReachEquityView
import app.common.AppCommonUtils
import express.detail.answer.DalraVanAnswerFragment
import guard.GuardState

class ExplainClickListener(view: MustReachEquityView?) : View.OnClickListener {
    private val mView: MustReachEquityView

    override fun onClick(v: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Nothing opens unless the view has a click listener. That listener must be a
        // DalraVanAnswerFragment.EmptyViewClickListener, or the cast throws ClassCastException.
        val listener = mView.viewClickListener
        if (listener != null) {
            val entity = mView.equity
            val delegate = listener as DalraVanAnswerFragment.EmptyViewClickListener

            //弹出Dialog，显示补偿说明等等
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val fragment: DalraVanAnswerFragment = delegate!!.fragment
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The dialog opens only when the fragment is attached to a context and the entity has
            // a non-empty explanation. Otherwise the click is only tracked.
            val context = fragment.context
            if (context != null && entity != null && !AppCommonUtils.isEmptyString(
                    entity.compensateExplain
                )
            ) {
                val dialog = fragment.secondaryDialog
                // A new dialog is created only if none is stored or the stored one is hidden.
                // Repeated clicks while it is showing therefore do not stack dialogs.
                if (dialog == null || !dialog.isShowing) {
                    val tipsDialog = CompensateTipsDialog(context, entity)
                    fragment.secondaryDialog = tipsDialog
                    tipsDialog.show()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        mView = view!!
    }
}
