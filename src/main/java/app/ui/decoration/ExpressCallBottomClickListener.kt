/*
 * Handles taps on an ExpressCallBottomAutoLinearLayout. It logs each tap under the layout's class
 * name. When a view is given and the layout holds a listener, it treats that listener as the
 * ExpressCallConfirmFragment and shows the call view through the fragment's bottom-sheet helper.
 * Every branch ends by reporting the click to Sensors Data, whether or not anything else happened.
 */
package app.ui.decoration

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.view.ExpressCallBottomAutoLinearLayout
import app.express.call.callback.ExpressCallConfirmFragment
import app.log.logDefault
import guard.GuardState

class ExpressCallBottomClickListener(
    val layout: ExpressCallBottomAutoLinearLayout,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        logDefault(this.layout.javaClass.simpleName, "点击事件")
        // A null view is only tracked; no fragment is looked up.
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } else {
            val viewOnClickListener = this.layout.listener
            // A missing listener is logged as a warning to handle first, not thrown, and the tap
            // does nothing else.
            if (viewOnClickListener == null) {
                logDefault(
                    this.layout.javaClass.simpleName,
                    "底部控件view 监听事件为null， 请优先处理！"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            } else {
                // Any listener other than ExpressCallConfirmFragment throws ClassCastException
                // here.
                val fragment = viewOnClickListener as ExpressCallConfirmFragment
                // CHECKPOINT
                GuardState.callback?.let {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        it.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // While the repository isn't ready the tap is dropped silently, though it is still
                // tracked below.
                if (fragment.isRepositoryReady()) {
                    fragment.bottomSheetHelper2.showCallView(view)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
