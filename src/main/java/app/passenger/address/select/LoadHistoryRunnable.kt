/*
 * Builds the short history list for one city. It scans the stored history rows for the city code
 * and keeps up to three valid entries of type 1, each with its distance from the location. It then
 * filters and deduplicates them. With the recommend switch off, the presenter shows the list
 * directly; with it on, a SmartRecommendTask posted on the presenter's handler gets the list.
 */
package app.passenger.address.select

import app.address.storage.db.HistoryDaoProvider
import android.text.TextUtils
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.callback2.ServiceRouter
import app.log.logDefault
import app.map.spot.MapUtils
import app.order.util.ActivityNavigator
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import trace.TraceState

class LoadHistoryRunnable(
    val presenter: SelectDestPresenterV2,
    val cityInfo: CityInfo,
    val location: T3LatLng,
) : Runnable {

    override fun run() {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }

        // 顺序选取至多3条地址，再过滤/去重
        val threeList = ArrayList<AddressEntity>()
        // The order in which the query returns rows decides which three entries are kept, because
        // the scan stops at the third match.
        val address = HistoryDaoProvider.getHistoryDao(AppContext.getContext())
            .queryByCity(cityInfo.cityCode)
        for (historyEntity in address) {
            // This hook check runs for every row scanned, including rows that are skipped below.
            if (TraceState.hook != null) {
                when (TraceState.mode) {
                    "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                    else -> synchronized(TraceState.lock) {
                        TraceState.hook = null
                    }
                }
            }

            val addressEntity = historyEntity.mAddressEntity

            // 分支决策：跳过无效条目（地址为空/标题为空/非法坐标）
            if (addressEntity == null ||
                TextUtils.isEmpty(addressEntity.addressTitle) ||
                TextUtils.isEmpty(addressEntity.address) ||
                !MapUtils.isValidLatLng(addressEntity.latlng)
            ) {
                continue
            }

            // 仅添加 addrtype 为 1 的地址
            if (addressEntity.addrtype == 1) {
                addressEntity.distance = presenter.getDistance(location, addressEntity.latlng)
                threeList.add(addressEntity)
            }

            // 达到取3条上限，顺序扫描提前终止
            if (threeList.size == 3) {
                break
            }
        }

        // Filtering and deduplication run after the cap, so fewer than three entries may reach the
        // view even when more valid rows exist.
        AppCommonUtils.filterAddresses(threeList)
        AppCommonUtils.removeDuplicates(threeList)

        if (!ServiceRouter.isRecommendT3AddressSwitch()) {
            logDefault("SelectDestPresenterV2", "getHistoryAddressList -> isOpenRecommendPointsSwitch = false")
            presenter.showAddressList(threeList)
        } else {
            // 开关开启时，交由 Handler 执行推荐任务
            presenter.handler.post(SmartRecommendTask(presenter, cityInfo, threeList, location))
        }
    }
}
