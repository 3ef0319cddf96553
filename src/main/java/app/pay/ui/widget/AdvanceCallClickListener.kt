/*
 * Handles a tap on the advance-payment contact view. It first settles the shared pending request.
 * When the view has a presenter, it then dials the advance's phone number and closes the hosting
 * page. It reports every tap to the analytics helper, even when no presenter is set.
 */
package app.pay.ui.widget

import android.view.View
import guard.PendingRequestHolder
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment
import app.util2.PhoneUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentAdvanceView

/**
 * 垫付电话联系点击监听
 * 拨打电话 + 关闭页面
 */
class AdvanceCallClickListener(val advanceView: PaymentAdvanceView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The presenter is cast to ElderlyAdvancePaymentFragment below, so any other presenter
        // type throws ClassCastException. A null presenter skips both dialing and closing.
        val checkboxMarker = advanceView.presenter
        if (checkboxMarker != null) {
            // advanceBean must be non-null whenever a presenter is set, because the !! throws
            // otherwise.
            val phoneNumber = advanceView.advanceBean!!.phoneNumber
            val fragment = checkboxMarker as ElderlyAdvancePaymentFragment
            // The pending-request check runs again just before dialing, so a request still set
            // here is handled a second time.
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            fragment.activity
            PhoneUtil.dialPhone(phoneNumber)
            fragment.closePage()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
