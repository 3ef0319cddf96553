/*
 * Same row-click flow as PayChannelClickListener, except that it passes 3 rather than 1 as the
 * first argument of selectPayType. It runs the probe check, looks up the fragment through the
 * adapter's listener, selects by row position and entity, then tracks the click with Sensors Data.
 */
package app.pay.enterprise.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import probe.Probe

class PayTypeClickListener constructor(
        presenter: PayTypeAdapter,
        position: Int,
        payEntity: OrderPayTypeEntity
) : View.OnClickListener {

    private val presenter: PayTypeAdapter
    private val position: Int
    private val payEntity: OrderPayTypeEntity

    init {
        this.presenter = presenter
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
        // If listener is null, nothing is selected but the click is still tracked.
        val fragment = presenter.listener as EnterpriseAdvancePayFragment?
        fragment?.selectPayType(3, position.toInt(), payEntity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
