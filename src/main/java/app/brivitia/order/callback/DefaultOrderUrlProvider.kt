/*
 * Builds a price firm-order URL from the last order passed to onOrderUpdated, which stores it in
 * the public order field that getOrderId reads.
 */
package app.brivitia.order.callback

import app.business.weburl.H5Urls
import com.briletia.passenger.base.entity.OrderEntity
import probe.Probe

/**
 * 默认订单url提供者
 */
open class DefaultOrderUrlProvider: OrderCallback {


    @JvmField
    var order: OrderEntity? = null


    override fun onOrderUpdated(order: OrderEntity) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        this.order = order
    }

    /**
     * With no order stored yet, the link is built from an empty uuid and vehicle level 0.
     * Otherwise it uses the stored order's uuid and vehicle level.
     */
    override fun getOrderId(): String? =
            if (order == null)
                H5Urls.buildPriceFirmOrderUrl("", 0)
            else
                H5Urls.buildPriceFirmOrderUrl(order!!.uuid, order!!.vehicleLevel)


}
