/*
 * Click listener bound to one pay type row of PayTypeAdapter. After the shared guard step, it
 * forwards the row's payType and orderPayType to the adapter's listener with the first argument 2,
 * then records the click for analytics.
 */
package app.pay.enterprise.listener

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.OrderPayTypeEntity

class PayTypeConfirmClickListener(
    private val view: PayTypeAdapter,
    private val payType: Int,
    private val orderPayType: OrderPayTypeEntity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Same flow as PayTypeCancelClickListener except the first argument, 2 here against 8
        // there; an unchecked cast means a non-fragment listener throws.
        val advanceViewRef = view.listener
        if (advanceViewRef != null) {
            (advanceViewRef as EnterpriseAdvancePayFragment).selectPayType(
                2,
                payType,
                orderPayType
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
