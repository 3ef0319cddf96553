/*
 * Handles the current-reward response for an evaluation and renders it into the presenter's view
 * as the T-coin reward strip. Each callback first settles the shared PendingRequestHolder state,
 * reporting for modes "0" to "4" or clearing it under the lock otherwise. Errors are only logged,
 * and start and complete do nothing else. On success the attached view toggles the container by
 * amount, styles the strip by source, builds the two text lines, stores the link and scrolls to
 * the bottom.
 */
package app.express.evaluate

import app.util2.getMemberIconRes
import app.util2.createTextBundle
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.log.logDefault
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import guard.GuardState
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.baselib.data.entity.CurrentRewardEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter

class ExpressEvaluateCallback(private val presenter: ExpressEvaluatePresenter) : NetCallback<CurrentRewardEntity> {

    override fun onError(tag: String, code: Int, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        logDefault("ExpressEvaluatePresenter", message)
    }

    override fun onSuccess(tag: String, code: Int, data: CurrentRewardEntity?, message: String) {
        val pending: GuardState? = PendingRequestHolder.state
        if (pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        val entity = data as CurrentRewardEntity?
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // The safe call skips all rendering when the presenter has no view; inside apply,
        // unqualified names such as activity and tbContainer resolve on that view.
        presenter.view?.apply {
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                }
            }
            // A null entity, a missing activity or a detached fragment ends in the log below, with
            // the view left as it was.
            if (entity != null && activity != null && !isDetached) {
                logDefault("ExpressEvaluateFragment", "showCurrentRewardView")

                // Amounts of zero or less hide the strip, while an amount of, say, 5.0 shows it
                // and fires the exposure tracking event; the rest of the styling runs either way.
                if (entity.exchangeAmount <= 0.0) {
                    tbContainer.visibility = View.GONE
                } else {
                    tbContainer.visibility = View.VISIBLE
                    TrackDataAPI.instance().track("01", "0199.024.006.001")
                }

                // Source 1 gets the charge background with white text and a white arrow; any other
                // source gets the grade background, the member icon for entity.grade, and black
                // text.
                if (entity.source == 1) {
                    tbBackground.setBackgroundResource(R.drawable.eva_tb_charge_bg)
                    memberIcon.setImageResource(R.drawable.icon_tb_charge)
                    memberTipsText.setTextColor(Color.WHITE)
                    memberTbText.setTextColor(Color.WHITE)
                    memberTbText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.common_icon_rightmore_white, 0
                    )
                } else {
                    tbBackground.setBackgroundResource(R.drawable.eva_tb_grade_bg)
                    memberIcon.setImageResource(PassengerUtils.getMemberIconRes(entity.grade))
                    memberTipsText.setTextColor(Color.BLACK)
                    memberTbText.setTextColor(Color.BLACK)
                    memberTbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_rightmore, 0)
                }

                // An empty description becomes two spaces; otherwise it is wrapped in corner
                // brackets and set bold, then followed by the fixed suffix, both at 12dp.
                PassengerUtils.createTextBundle(
                    if (TextUtils.isEmpty(entity.integralDesc)) {
                        "  "
                    } else {
                        String.format("「%s」", entity.integralDesc)
                    }
                ).bold().sizeDp(12, context!!).appendText("本单返T币").sizeDp(12, context!!).applyTo(memberTipsText)

                // The amount is truncated, not rounded, so 5.9 shows as +5, with the plus sign at
                // 16dp and the digits at 24dp.
                PassengerUtils.createTextBundle("+").sizeDp(16, context!!)
                    .appendText(entity.exchangeAmount.toInt().toString()).sizeDp(24, context!!).applyTo(memberTbText)

                // The link is stored even when the strip is hidden.
                memberTbUrl = entity.linkUrl
                scrollToBottom()
            } else {
                logDefault("ExpressEvaluateFragment", "showCurrentRewardView return")
            }
        }
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
    }

}
