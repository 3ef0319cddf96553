/*
 * Handles clicks on OrderRecallActivity's buttons. The recall button records a tracking event and
 * starts a RouteRecallHelper recall of the presenter's recallText, with an OrderRecallCallback
 * that manages the dialog and closes the screen. The back and home buttons store "1" under a key
 * derived from recallText in the activity's recallHelper and open the home route in a fresh task.
 * Every call starts with the MonitorState check, and every non-null click ends with the Sensors
 * click tracking.
 */
package app.valuation.orderrecall

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.recall.OrderRecallActivity
import com.briletia.passenger.module.valuation.home.recall.OrderRecallPresenter
import app.order.going.RouteRecallHelper
import monitor.MonitorState
import app.util.CommonHelper as StringBuilders

class OrderRecallClickListener(@JvmField val activity: OrderRecallActivity) : View.OnClickListener {


    override fun onClick(view: View?) {
        // Report to the monitor listener for a known mode, otherwise drop the listener
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // A null view still goes to trackViewOnClick, but no action runs.
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val pair: OrderRecallPresenter
        // Clicks on any other id skip both branches and are only tracked.
        when (view.id) {
            R.id.tv_recall -> {
                TrackDataAPI.instance().track("02", "0199.046.001.002")
                pair = activity.presenter
                if (MonitorState.listener != null) {
                    when (MonitorState.mode) {
                        "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                        else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
                    }
                }
                // A new OrderRecallCallback is created for each click, bound to the activity's
                // current presenter.
                RouteRecallHelper.getInstance().recall(pair.recallText, OrderRecallCallback(pair))
            }
            R.id.tv_back_home, R.id.back_btn -> {
                TrackDataAPI.instance().track("02", "0199.046.001.001")
                pair = activity.presenter
                // The key appends recallText to the builder created from this prefix, so each
                // recall text gets its own cancel flag.
                val sb = StringBuilders.newStringBuilder("CANCEL_ORDER_RECALL_RE")
                sb.append(pair.recallText)
                activity.recallHelper.putString(sb.toString(), "1")

                // NEW_TASK combined with CLEAR_TASK starts home as the only activity in the task,
                // so pressing back cannot return to the recall screen.
                ARouter.getInstance()
                        .build("/app_main/home")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation()
            }
        }
        // Runs after either branch and for unmatched ids alike.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}
