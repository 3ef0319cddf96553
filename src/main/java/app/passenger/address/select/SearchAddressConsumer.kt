/*
 * Receives search results for a keyword and shows them after the given history entries. The raw
 * result is logged as JSON first. The result is then dropped if the view is gone or inactive.
 * Otherwise each result is tagged with source type 5 and given its distance from the location. The
 * results are added after the history entries, and the merged list is filtered and passed to the
 * fragment with the keyword and city name.
 */
package app.passenger.address.select

import app.common.AppCommonUtils
import app.log.logDefault
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import java.util.ArrayList
import trace.TraceState

class SearchAddressConsumer(
    val presenter: SelectDestPresenterV2,
    val historyList: List<AddressEntity>?,
    val location: T3LatLng,
    val keyword: String,
    val cityName: String,
) : Consumer<List<AddressEntity>?> {

    override fun accept(result: List<AddressEntity>?) {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }

        logDefault(
            "SelectDestPresenterV2",
            CommonHelper.newStringBuilder("searchAMapAddress -> result = ").append(JsonUtils2.toJson(result)).toString()
        )

        // 视图是否存活判定
        if (presenter.view == null || !presenter.isViewActive()) {
            return
        }

        MapConst.applySourceType(result, 5)

        // 构建新列表：历史 + 搜索结果
        val mergedList = ArrayList<AddressEntity>()
        // Either list may be null. If both are null, an empty list is still filtered and passed
        // on.
        if (historyList != null) {
            mergedList.addAll(historyList)
        }

        if (result != null) {
            // 计算距离
            for (entity in result) {
                // Only search results get a distance here; history entries keep whatever distance
                // they already have.
                entity.distance = presenter.getDistance(location, entity.latlng)
            }
            mergedList.addAll(result)
        }

        AppCommonUtils.filterAddresses(mergedList)
        (presenter.view as SelectDestFragmentV2).showSearchAddressList(mergedList, keyword, cityName)
    }
}
