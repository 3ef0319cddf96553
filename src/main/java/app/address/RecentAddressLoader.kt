/*
 * A Runnable that builds the recent-address list for one city from stored history. It reads the
 * city's history entries from the DAO. It keeps those with a title, an address, valid coordinates
 * and addrtype 1, sets each one's distance through the presenter, and stops once three are kept.
 * The list is then filtered and deduplicated by AppCommonUtils. Depending on the recommend switch,
 * it is posted to the presenter or passed to SmartRecommendRunnable on the main looper.
 */
package app.address

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import f.j.init.AppContext
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import guard.GuardState
import app.map.spot.MapUtils
import app.order.util.ActivityNavigator
import app.address.storage.db.HistoryDaoProvider
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 常用地址：规则过滤
 */
class RecentAddressLoader(
    private val presenter: CommonAddressPresenter,
    private val cityInfo: CityInfo
) : Runnable {
    override fun run() {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val dao = HistoryDaoProvider.getHistoryDao(AppContext.getContext())
        val list = ArrayList<AddressEntity>()
        // Entries are taken in the order the DAO returns them, so the first valid ones fill the
        // three slots.
        val tempList: List<HistoryEntity> = dao.queryByCity(cityInfo.cityCode)
        for (item in tempList) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            if (item.mAddressEntity != null
                && !TextUtils.isEmpty(item.mAddressEntity.addressTitle)
                && !TextUtils.isEmpty(item.mAddressEntity.address)
                && MapUtils.isValidLatLng(item.mAddressEntity.latlng)
            ) {
                // Entries that pass the validity check but have another addrtype are skipped and
                // do not count toward the cap.
                if (item.mAddressEntity.addrtype == 1) {
                    item.mAddressEntity.distance =
                        presenter.distanceTo(item.mAddressEntity.latlng)
                    list.add(item.mAddressEntity)
                }
                // The check follows the add, so the loop stops as soon as three are kept. With
                // valid entries of types 1, 2, 1, 1, the loop stops at the fourth entry with three
                // kept.
                if (list.size == 3) {
                    break
                }
            }
        }
        // Filtering and deduplication run after the cap, so the list that is posted can hold fewer
        // than three entries.
        AppCommonUtils.filterAddresses(list)
        AppCommonUtils.removeDuplicates(list)

        // With the recommend switch on, smart recommendations are loaded on the main thread
        if (!ServiceRouter.isRecommendT3AddressSwitch()
        ) {
            presenter.postAddresses(list)
        } else {
            // A Handler on the main looper runs SmartRecommendRunnable on the main thread,
            // whatever thread this task runs on. The local list goes with it.
            Handler(Looper.getMainLooper())
                .post(SmartRecommendRunnable(presenter, cityInfo, list))
        }
    }
}
