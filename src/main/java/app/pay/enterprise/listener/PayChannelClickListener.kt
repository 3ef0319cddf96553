/*
 * Click handler for one pay-type row. After the shared probe check, it casts the adapter's
 * listener to EnterpriseAdvancePayFragment and selects this row's entity, passing 1 as the first
 * argument along with the row position. It then reports the click to Sensors Data auto-tracking.
 */
package app.pay.enterprise.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import probe.Probe

class PayChannelClickListener constructor(
        presenter: PayTypeAdapter,
        position: Int,
        payEntity: OrderPayTypeEntity) : View.OnClickListener {
    private val presenter: PayTypeAdapter = presenter
    private val position: Int
    private val payEntity: OrderPayTypeEntity

    init {
        this.position = position
        this.payEntity = payEntity
    }

    override fun onClick(v: View?) {
        // notify the probe hook, or clear it when the state is not "0".."4"
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        // If listener is null, the selection is skipped but the click is still tracked below.
        val fragment = presenter.listener as EnterpriseAdvancePayFragment?
        fragment?.selectPayType(1, position.toInt(), payEntity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
