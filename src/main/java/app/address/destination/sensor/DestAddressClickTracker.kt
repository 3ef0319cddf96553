/*
 * Builds and sends analytics for the destination address picker. reportClick turns a click on a
 * history, recommended or search row into a C_AddressDestinationClick event that carries the
 * currently listed POIs. reportIfReady collects bits in pendingFlags across calls, and once both
 * low bits are set it reports an exposure of home, company and listed POIs. homeCompanySent is
 * false only until the first exposure report, and it is passed to the helper on every report.
 */
package app.address.destination.sensor

import app.util2.PassengerUtils
import app.util2.convertToPoiEntities
import app.passenger.core.module.sensor.address.AddressSensorHelper
import app.order.util.ActivityNavigator
import com.briletia.passenger.base.entity.AddressSource
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import com.briletia.passenger.module.sensor.SpotType
import com.briletia.passenger.module.view.HistorySerchAddressListView
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import probe.ProbeRegistry

/**
 * 目的地地址点击埋点工具类
 *
 * 埋点事件：C_AddressDestinationClick
 *
 * 属性：
 *  - position
 *  - history
 *  - search_content
 *  - poi_content
 */
open class DestAddressClickTracker(
    val destInput: DestPointInputView,
    val historyView: HistorySerchAddressListView
) {

    // 地址点击埋点信息
    var sensorEntity: SensorAddressEntity? = null

    // 用于延迟上报的标志位
    var pendingFlags = 0
    var homeCompanySent = false

    open fun reportClick(rank: Int, info: AddressEntity, isHistory: Boolean) {
        recordProbe()
        // 焦点索引类型不为 0 时不上报
        if (destInput.getFocusedIndexType() != 0) return
        recordProbe()
        // isPerRecomPoint picks RECOMMEND over HISTORY for rows from the history list, while
        // search clicks are always SEARCH.
        if (isHistory) {
            // 历史/推荐
            sensorEntity = SensorAddressEntity(
                if (!info.isPerRecomPoint) AddressSource.HISTORY else AddressSource.RECOMMEND, rank
            )
        } else {
            sensorEntity = SensorAddressEntity(AddressSource.SEARCH, rank)
        }
        // The keyword is sent only for search clicks. For history it is null, and JSONObject.put
        // with a null value removes the key, so search_content is left out.
        val keyword =
            if (isHistory) null
        else destInput.getDestSearchKey()
        val entities =
            PassengerUtils.convertToPoiEntities(if (isHistory) historyView.getHistoryResult() else historyView.getSearchResult())
        recordProbe()

        val json = JSONObject()
        try {
            // position 从 1 开始
            json.put("position", rank + 1)
            // This is true only for a real history row, so a recommended point from the history
            // list reports false.
            json.put("history", isHistory && !info.isPerRecomPoint)
            json.put("search_content", keyword)
            // 仅在有数据时上报 poi 列表
            if (entities.isNotEmpty()) {
                val array = JSONArray()
                for (poi in entities) {
                    val item = JSONObject()
                    item.put("poi_id", poi.poiId)
                    item.put("poi_type", poi.poiType)
                    item.put("longitude", poi.lng)
                    item.put("latitude", poi.lat)
                    array.put(item)
                }
                // The POI list goes out as a JSON string, not as a nested array.
                json.put("poi_content", array.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A JSONException is only printed, so the event is still sent with whatever fields were
        // put before the failure.
        SensorAnalyticsAPI.getInstance().trackWithLocation("C_AddressDestinationClick", json, true)
    }

    /**
     * 取地址文本，entity 为空时返回 null
     */
    fun addressText(entity: AddressEntity?): String? {
        recordProbe()
        return entity?.address
    }

    fun reportIfReady(sourcePriority: Int) {
        recordProbe()
        // 合并标志位
        pendingFlags = pendingFlags or sourcePriority
        // 两个标志位都齐备时才上报
        val isEndReady = (pendingFlags and 0x3) == 0x3
        if (!isEndReady) return

        // 搜索结果可见时取搜索结果，否则取历史结果
        val entities = PassengerUtils.convertToPoiEntities(if (historyView.isSearchShown()) historyView.getSearchResult() else historyView.getHistoryResult())

        // 读取当前家/公司
        val home = historyView.getHome()
        val company = historyView.getCompany()

        AddressSensorHelper.trackAddressExposure(
            homeCompanySent,
            SpotType.DESTINATION,
            home != null,
            addressText(home),
            company != null,
            addressText(company),
            entities
        )
        homeCompanySent = true
    }

    // 模式为 "0"~"4" 时记录一次命中，否则清空记录器
    private fun recordProbe() {
        if (ProbeRegistry.recorder == null) return
        when (ProbeRegistry.mode) {
            "0", "1", "2", "3", "4" -> ProbeRegistry.recorder.record(arrayOf(1))
            else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.recorder = null }
        }
    }
}
