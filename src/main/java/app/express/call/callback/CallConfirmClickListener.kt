/*
 * Handles the confirm tap in the booking-time dialog. It dismisses the dialog and zeroes the queue
 * start and the special and booking times in BusinessDataSyncHelper. It then marks the presenter
 * as not pre-timed, tells the view the booking time was cleared, and switches to the call map.
 * After an 800 ms timer, CallStatusConsumer runs for callView, with FragmentErrorConsumer
 * receiving any error.
 */
package app.express.call.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.BusinessType
import app.log.logDefault
import app.ads.animation.BusinessDataSyncHelper
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import guard.PendingRequestHolder
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CallConfirmClickListener(val callView: ExpressCallConfirmFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        PendingRequestHolder.removePending(1)
        callView.bookingTimeDialog.dismiss()
        callView.queueStart = 0L
        var presenter = callView.pretimeorder
        BusinessDataSyncHelper.getInstance().specialTime = 0L
        BusinessDataSyncHelper.getInstance().bookingTime = 0L
        presenter.setiIsOrderPretime(false)
        PendingRequestHolder.removePending(1)
        // With no attached view this block is skipped; for the LEAVING business type it also
        // resets the leaving time.
        presenter.view?.let {
            it.onBookingTimeCleared()
            if (presenter.businessType == BusinessType.LEAVING) {
                presenter.resetLeavingTime()
                presenter.switchToCallMap()
            }
        }
        logDefault(callView.logTag, "估价-确认叫车界面点击预约时间弹窗")
        presenter.switchToCallMap()
        // The timer emits a single value after 800 ms and passes through IoThrottleTransformer
        // before reaching the consumers.
        var obs = Observable.timer(800L, TimeUnit.MILLISECONDS)
        RxTransformers.observableTransformer<Long>()
        obs.compose(IoThrottleTransformer)
                .subscribe(CallStatusConsumer(callView), FragmentErrorConsumer(callView))

        // The click is reported to Sensors analytics after all state changes are made.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
