/*
 * Adds another destination point when the add control is tapped. It reaches the input view through
 * the adapter's listener. Unless ActivityNavigator reports it is busy, it asks the view's scroll
 * controller to add a point built by a DestPointEntityProvider for that view, but only while the
 * list holds fewer than four items. The expand buttons are made visible only when that add
 * succeeds. The click is reported to Sensors Data whether or not a point was added.
 */
package address.select.destinput.adapter

import address.select.destinput.adapter.DestInputAdapter.DestInputViewHolder
import android.view.View
import app.order.util.ActivityNavigator
import app.passenger.address.select.DestPointInputListener
import app.passenger.address.select.DestPointEntityProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.PendingRequestHolder

class DestInputClickListener(val holder: DestInputViewHolder) : View.OnClickListener {

    override fun onClick(content: View) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        val currentGuard = PendingRequestHolder.GuardState.callback
        if (currentGuard != null) {
            val guardMode = PendingRequestHolder.GuardState.mode
            @Suppress("KotlinConstantConditions")
            if (guardMode in listOf("0", "1", "2", "3", "4")) {
                currentGuard.onStateChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // The cast comes before the busy check, so even a tap that adds nothing throws if the
        // listener is not a DestPointInputListener.
        val listener = holder.adapter.listener as DestPointInputListener
        @Suppress("CAST_NEVER_SUCCEEDS")
        val taintGuard = PendingRequestHolder.GuardState.callback
        if (taintGuard != null) {
            val taintMode = PendingRequestHolder.GuardState.mode
            @Suppress("KotlinConstantConditions")
            if (taintMode in listOf("0", "1", "2", "3", "4")) {
                taintGuard.onStateChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // While ActivityNavigator is busy, the tap adds nothing but is still tracked below.
        if (!ActivityNavigator.isBusy()) {
            val view = listener.view
            val index = DestPointInputView.DEFAULT_VALUE
            @Suppress("CAST_NEVER_SUCCEEDS")
            val signalGuard = PendingRequestHolder.GuardState.callback
            if (signalGuard != null) {
                val signalMode = PendingRequestHolder.GuardState.mode
                @Suppress("KotlinConstantConditions")
                if (signalMode in listOf("0", "1", "2", "3", "4")) {
                    signalGuard.onStateChanged(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            @Suppress("CAST_NEVER_SUCCEEDS")
            val flushGuard = PendingRequestHolder.GuardState.callback
            if (flushGuard != null) {
                val flushMode = PendingRequestHolder.GuardState.mode
                @Suppress("KotlinConstantConditions")
                if (flushMode in listOf("0", "1", "2", "3", "4")) {
                    flushGuard.onStateChanged(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // && short-circuits, so with four or more items addPoint is never called. For example,
            // with 3 items addPoint runs and the list may reach 4, after which further taps add
            // nothing. The buttons show only when addPoint returns true.
            if (view.adapter.itemCount < 4 && view.scrollController.addPoint(
                    DestPointEntityProvider(view)
                )
            ) {
                view.expandButtons.setVisible(true)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(content)
    }
}
