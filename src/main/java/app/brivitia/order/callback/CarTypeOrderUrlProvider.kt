/*
 * Supplies a web page URL for an order. onOrderUpdated stores the latest order in the public order
 * field, and getOrderId later reads that field to choose a URL by car type. Call onOrderUpdated
 * first to get an order-specific link; until then getOrderId returns the price-index URL built
 * from an empty id.
 */
package app.brivitia.order.callback

import app.business.weburl.H5Urls
import app.config.ApiConfig
import pay.route.detail.DetailRoutes
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.utils.CarType
import probe.Probe

open class CarTypeOrderUrlProvider: OrderCallback {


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
        // Stored after the probe check, whichever probe branch ran.
        this.order = order
    }

    override fun getOrderId(): String? {
        if (order == null)
            return H5Urls.buildPriceIndexUrl("")
        // The branch depends on the CarType enum ordinal, so reordering the constants changes the
        // URL. Ordinal 1 builds the server price-index page, ordinal 2 the cost-detail route with
        // area code, and any other ordinal the default price-index link.
        val url = when (CarType.getCarType(order!!.typeModule).ordinal) {
            1 -> ApiConfig.server + "acme-passenger/" + "special.html#/price_index?orderUuid=" + order!!.uuid + "&type=2"
            2 -> DetailRoutes.costDetailUrl + "?orderUuid=" + order!!.uuid + "&type=2&areaCode=" + order!!.areaCode
            else -> H5Urls.buildPriceIndexUrl(order!!.uuid)
        }
        return url
    }


}
