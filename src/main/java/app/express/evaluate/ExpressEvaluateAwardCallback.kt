/*
 * Handles the response about an unreceived award on the evaluate page. When the presenter's view
 * is present and attached, the award is stored on it. If the award is still unreceived, a card is
 * inflated, wired with receive and shop click listeners, and appended to the view's rotating card
 * list, which is then shown. Errors are only logged, and each callback records probe hits via the
 * file-local recordProbe.
 */
package app.express.evaluate

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.baselib.data.entity.UnReceivedAwardEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import probe.ProbeState
import app.util2.createTextBundle

class ExpressEvaluateAwardCallback(private val presenter: ExpressEvaluatePresenter) : NetCallback<UnReceivedAwardEntity> {
    override fun onSuccess(request: String, code: Int, data: UnReceivedAwardEntity?, extra: String) {
        recordProbe()
        recordProbe()
        // With no view there is nothing to update, so the method ends before the attachment
        // checks.
        val view = presenter.view ?: return
        recordProbe()
        if (data == null || view.activity == null || !view.isAdded) {
            logDefault("ExpressEvaluateFragment", "showNoReceiveCardAwardView return")
        } else {
            logDefault("ExpressEvaluateFragment", "showNoReceiveCardAwardView")
            // The entity is stored even when unreceived is false, so the view keeps the latest
            // award whether or not a card is added.
            view.unreceivedAward = data
            if (data.unreceived) {
                val layout = LayoutInflater
                        .from(view.activity)
                        .inflate(R.layout.layout_item_evaluate_rotation, null)
                val btGet = layout.findViewById<TextView>(R.id.tv_get_gift)
                val tvUse = layout.findViewById<TextView>(R.id.tv_toUse)
                val tvPrice = layout.findViewById<TextView>(R.id.tv_gift_count)
                btGet.setOnClickListener(RewardReceiveClickListener(view, data))
                tvUse.setOnClickListener(ShopWebClickListener(view))
                val desc = String.format(view.getString(R.string.express_award_count),
                        data.exchangeAmount.toString())
                PassengerUtils.createTextBundle(desc).applyTo(tvPrice)
                layout.tag = "layout_award"
                // Each qualifying response appends a further card and hands the whole list to the
                // rotation view; it does not replace an earlier award card.
                view.cardViews.add(layout)
                view.rotationView.setViews(view.cardViews)
                view.rotationView.visibility = View.VISIBLE
            }
        }
    }

    override fun onError(request: String, code: Int, msg: String) {
        recordProbe()
        logDefault("ExpressEvaluatePresenter", msg)
    }

    override fun onStart(request: String) {
        recordProbe()
    }

    override fun onComplete(request: String) {
        recordProbe()
    }
}

// 记录一次探针命中；mode 不在 "0".."4" 时清空 recorder
private fun recordProbe() {
    if (ProbeState.recorder != null) {
        when (ProbeState.mode) {
            "0", "1", "2", "3", "4" -> {
                ProbeState.recorder.record(arrayOf(1))
                return
            }
        }
        synchronized(ProbeState.lock) {
            ProbeState.recorder = null
        }
    }
}
