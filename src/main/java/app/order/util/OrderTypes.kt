/*
 * Reads fields of order, car-pool and express-detail entities and turns them into checks, display
 * strings, addresses and a rule-page URL. A null entity yields 0, an empty string, false or an
 * empty AddressEntity instead of throwing. Each is/has check and formatTimestamp first calls
 * notifyCallMonitor, directly or through another check, while the get readers do not. Checks build
 * on the getters: car-type checks compare CarType codes with getDriverBusinessType or
 * getTypeModule, and line checks compare ExpandBizLine codes with getExpandBizLine.
 */
package app.order.util

import androidx.annotation.NonNull
import app.business.weburl.H5Urls
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.utils.ExpandBizLine
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.ServiceInfo
import com.briletia.passenger.service.entity.AddressEntity
import monitor.CallMonitor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Order type checks and field readers for order entities.
 */
object OrderTypes {

// Reports the call to the registered monitor listener while the mode is "0".."4"; otherwise drops the listener.
private fun notifyCallMonitor() {
    // With no listener registered this returns at once, without taking the lock.
    if (CallMonitor.listener != null) {
        when (CallMonitor.mode) {
            "0", "1", "2", "3", "4" -> {
                CallMonitor.listener.onInvoke(arrayOf(1))
                return
            }
        }
        // For any other mode the listener is cleared, so every later call stops at the null check
        // above.
        synchronized(CallMonitor.lock) {
            CallMonitor.listener = null
        }
    }
}

fun isSpecialCar(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // Uses the driver's businessType when present, so it can outweigh the order's own bizType.
    return CarType.getType(CarType.SPECIAL) == getDriverBusinessType(entity)
}

fun isFixedFareMethod(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // Only fareMethod 3 counts; a null entity reads as 0 and gives false.
    return 3 == (entity?.fareMethod ?: 0)
}

fun isRouteTimeSubtypeOne(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // routeTimeSubtype goes through AppCommonUtils.toInt before being compared with 1.
    return entity != null && 1 == AppCommonUtils.toInt(entity.routeTimeSubtype)
}

fun hasVideoView(): Boolean {
    notifyCallMonitor()
    // Reads the "videoView" entry of the map from ServiceRouter.getConfigMap and leaves its
    // reading to AppCommonUtils.toBoolean.
    val raw = ServiceRouter.getConfigMap()["videoView"]
    return AppCommonUtils.toBoolean(raw)
}

// Trip sharing through the user-center share types, switched by the server config.
fun isCyneTiaEnabled(): Boolean {
    notifyCallMonitor()
    return AppCommonUtils.toBoolean(ServiceRouter.getConfigMap()["shareTrip"])
}

// Sub-status 220 is "driver arrived" in the order status tables.
fun isDriverArrived(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    return entity != null && 220 == entity.subStatus
}

fun isSpecialFastLineFixed(entity: ExpressOrderDetailEntity?): Boolean {
    notifyCallMonitor()
    notifyCallMonitor()
    // isFixedFareMethod accepts this entity, so an ExpressOrderDetailEntity is an OrderEntity; &&
    // reads the fare method only when the line matches.
    return ExpandBizLine.getLine(ExpandBizLine.SPECIAL_FAST_LINE) == getExpandBizLine(entity) &&
        isFixedFareMethod(entity)
}

fun isTaxi(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // Compares typeModule, unlike isSpecialCar, which uses the driver's business type.
    return CarType.getType(CarType.TAXI) == getTypeModule(entity)
}

fun isUpgradeThree(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    return 3 == getUpgrade(entity)
}

fun isUpgradeOrFixed(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    notifyCallMonitor()
    // True for upgrade 1 or 3; upgrade 2, or 0 from a null entity, gives false.
    return 1 == getUpgrade(entity) || isUpgradeThree(entity)
}

fun formatTimestamp(timestamp: Long, pattern: String?): String {
    notifyCallMonitor()
    // Negative times return "" before any formatting, while 0 is formatted as the epoch.
    if (timestamp < 0L) {
        return ""
    }
    return try {
        val date = Date(timestamp)
        // A new formatter per call with Locale.CHINA for locale-dependent text and the default
        // time zone; a null or invalid pattern throws and ends in the catch below.
        SimpleDateFormat(pattern, Locale.CHINA).format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getBizType(entity: OrderEntity?): Int {
    return entity?.bizType ?: 0
}

fun getTypeModule(entity: OrderEntity?): Int {
    return entity?.typeModule ?: 0
}

fun buildAreaUrl(entity: OrderEntity?): String {
    val module = getTypeModule(entity)
    val bizLine = getExpandBizLine(entity)
    // A null entity still yields a full query: empty areaCode and vehicleLevel, and 0 for the line
    // and module.
    val areaCode = if (entity == null) "" else AppCommonUtils.toStringOrEmpty(entity.areaCode)
    val vehicleLevel = if (entity == null) "" else AppCommonUtils.toStringOrEmpty(entity.vehicleLevel)
    // Taxi orders get cancelRuleWebUrl without carLevel; others get cancelRuleUrl plus carLevel
    // from the order's vehicleLevel, not getCarLevel, e.g.
    // "?areaCode=<code>&expandBizLine=0&typeModule=1&carLevel=<level>". Values are appended
    // unescaped.
    return if (isTaxi(entity)) {
        StringBuilder().apply {
            append(H5Urls.cancelRuleWebUrl).append("?areaCode=").append(areaCode).append("&expandBizLine=")
            append(bizLine).append("&typeModule=").append(module)
        }.toString()
    } else {
        StringBuilder().apply {
            append(H5Urls.cancelRuleUrl).append("?areaCode=").append(areaCode).append("&expandBizLine=")
            append(bizLine).append("&typeModule=").append(module).append("&carLevel=")
            append(vehicleLevel)
        }.toString()
    }
}

fun getDriverDisplayName(entity: OrderEntity?): String? {
    var display: String? = ""
    // Without an entity or driver the result stays "".
    if (entity != null && entity.driver != null) {
        val driver = entity.driver
        // A taxi driver with an agentName shows it whatever the driver type; otherwise type 1
        // shows shortName and type 6 shows "".
        if (isTaxi(entity) && AppCommonUtils.isNotEmptyString(driver!!.agentName)) {
            display = driver!!.agentName
        } else if (driver!!.type == 1) {
            display = driver!!.shortName
        } else if (driver!!.type != 6) {
            // For other types, color, brand and model are joined, e.g. "white", "B", "M" gives
            // "white·BM"; the dot appears only between a non-empty color and brand.
            val carColor = driver!!.carColor
            val driverBrandName = driver!!.brandName
            if (AppCommonUtils.isNotEmptyString(carColor)) {
                display = carColor
            }
            if (AppCommonUtils.isNotEmptyString(carColor) && AppCommonUtils.isNotEmptyString(driverBrandName)) {
                display = display + "·"
            }
            if (AppCommonUtils.isNotEmptyString(driverBrandName)) {
                display = display + driverBrandName
            }
            val modelType = driver!!.modelType
            if (AppCommonUtils.isNotEmptyString(modelType)) {
                display = display + modelType
            }
        }
    }
    return display
}

// Index of the first sub order whose point status is 0, or -1 when there is none.
fun getFirstPendingSubOrderIndex(entity: CarPoolEntity?): Int {
    var i = 0
    // The count is read on each pass; entity!! is reached only when it is above 0, which needs a
    // non-null entity. Null items are skipped.
    while (i < getSubOrderCount(entity)) {
        val subOrder: CarPoolEntity.SubOrderEntity? = AppCommonUtils.getItemOrNull(entity!!.subOrderList, i)
        if (subOrder != null && subOrder.pointStatus == 0) {
            return i
        }
        i++
    }
    return -1
}

fun getSubOrderCount(entity: CarPoolEntity?): Int {
    return if (entity == null) 0 else AppCommonUtils.sizeOrZero(entity.subOrderList)
}

fun getCustomPointFlag(entity: OrderEntity?): String? {
    // A null entity gives "", but a present entity can still return a null flag.
    return if (entity == null) "" else entity.customPointFlag
}

@NonNull
fun getDestAddress(entity: OrderEntity?): AddressEntity {
    // Never returns null; a null entity gives a default AddressEntity.
    if (entity == null) {
        return AddressEntity()
    }
    // Arguments are latitude, longitude, detail address and address; the city code becomes adCode
    // and the POI id uid.
    val addressEntity = AddressEntity(
        entity.destLat,
        entity.destLng,
        entity.destDetailAddress,
        entity.destAddress
    )
    addressEntity.adCode = entity.destCityCode
    addressEntity.uid = entity.destPoiId
    return addressEntity
}

fun getDriverUuid(entity: OrderEntity?): String {
    // A missing driver or an empty uuid both give "".
    return if (entity == null || entity.driver == null || !AppCommonUtils.isNotEmptyString(entity.driver!!.uuid))
        "" else entity.driver!!.uuid!!
}

fun getExpandBizLine(entity: OrderEntity?): Int {
    return entity?.expandBizLine ?: 0
}

fun getDriverBusinessType(entity: OrderEntity?): Int {
    if (entity == null) {
        return 0
    }
    // Falls back to the order's bizType when the driver or its businessType is null.
    return if (entity.driver == null || entity.driver!!.businessType == null) {
        entity.bizType
    } else entity.driver!!.businessType!!
}

fun getCarLevel(entity: OrderEntity?): Int {
    if (entity == null) {
        return 0
    }
    // A non-empty driver carLevelType is converted with toInt; otherwise the order's vehicleLevel
    // is used.
    return if (entity.driver == null || !AppCommonUtils.isNotEmptyString(entity.driver!!.carLevelType)) {
        entity.vehicleLevel
    } else AppCommonUtils.toInt(entity.driver!!.carLevelType)
}

fun getShortName(entity: OrderEntity?): String {
    return if (entity == null || AppCommonUtils.isEmptyString(entity.shortName)) {
        ""
    } else entity.shortName!!
}

fun getPassengerUuid(entity: OrderEntity?): String? {
    if (entity == null) {
        return ""
    }
    // Prefers a non-empty passenger.uuid, else passengerUuid, which may itself be null.
    return if (entity.passenger != null && AppCommonUtils.isNotEmptyString(entity.passenger!!.uuid)) {
        entity.passenger!!.uuid
    } else entity.passengerUuid
}

fun getUpgrade(entity: OrderEntity?): Int {
    return entity?.upgrade ?: 0
}

fun hasCarPoolTips(entity: CarPoolEntity?): Boolean {
    notifyCallMonitor()
    if (entity == null) {
        return false
    }
    // True as soon as any one of arriveTips, carPoolResultTips or subOrderList is non-empty.
    if (!AppCommonUtils.isNotEmptyString(entity.arriveTips) &&
        !AppCommonUtils.isNotEmptyString(entity.carPoolResultTips) &&
        !AppCommonUtils.isNotEmptyCollection(entity.subOrderList)) {
        return false
    }
    return true
}

fun hasServiceInfo(entity: ExpressOrderDetailEntity?): Boolean {
    notifyCallMonitor()
    if (entity == null || entity.serviceInfo == null) {
        return false
    }
    val info: ServiceInfo = entity.serviceInfo!!
    // True when the title or the service list is non-empty.
    if (!AppCommonUtils.isNotEmptyString(info.infoTitle) &&
        !AppCommonUtils.isNotEmptyCollection(info.serviceList)) {
        return false
    }
    return true
}

fun isPickUpOrDropOff(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    notifyCallMonitor()
    // True for either the pick-up or the drop-off line code.
    return ExpandBizLine.getLine(ExpandBizLine.PICK_UP_LINE) == getExpandBizLine(entity) ||
        isDropOffLine(entity)
}

fun isTypeTimeMatch(entity: OrderEntity?, type: Int): Boolean {
    notifyCallMonitor()
    if (entity == null) {
        return false
    }
    // Both must hold: typeTime 2 and type 200; typeTime 1 gives false for any type.
    if (2 != entity.typeTime) {
        return false
    }
    return 200 == type
}

fun isNewCarPoolLine(entity: ExpressOrderDetailEntity?): Boolean {
    notifyCallMonitor()
    return ExpandBizLine.getLine(ExpandBizLine.NEW_CAR_POOL_LINE) == getExpandBizLine(entity)
}

fun isDriverLastOrderActive(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // driverLastOrderStatus is converted with toInt and must equal 1.
    return entity != null && 1 == AppCommonUtils.toInt(entity.driverLastOrderStatus)
}

fun isDropOffLine(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    return ExpandBizLine.getLine(ExpandBizLine.DROP_OFF_LINE) == getExpandBizLine(entity)
}

fun isEnterprise(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    return entity != null && entity.isEnterpriseOrder
}

// An enterprise order's fee detail is the firm's page (DefaultOrderUrlProvider), any other the car type's.
fun useDefaultUrl(entity: OrderEntity?): Boolean = isEnterprise(entity)

// The thank-you envelope is the rider's own tip to the driver, so company-paid trips don't offer it.
fun isEnvelopDisabled(entity: OrderEntity?): Boolean = isEnterprise(entity)

fun isCharteredTrip(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // Only typeTrip 5 counts; a null entity reads as 0.
    return 5 == (entity?.typeTrip ?: 0)
}

fun isAutoCar(entity: OrderEntity?): Boolean {
    notifyCallMonitor()
    // Like isSpecialCar, this uses the driver's business type, compared with the AUOTOCAR code.
    return CarType.getType(CarType.AUOTOCAR) == getDriverBusinessType(entity)
}
}
