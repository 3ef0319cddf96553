/*
 * Runnable that stores a recommended-destination list on the presenter reached through the holder.
 * When a view is attached, it also passes the current destAddress and that list to the fragment's
 * updateRecommendDest.
 */
package app.enterprise.home.callback

import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.service.entity.AddressEntity
import probe.Probe

/**
 * 描述：
 * 保存推荐目的地列表并刷新页面
 */
class CarsUpdateTask(
        private val holder: AddressSearchCallback,
        private val cars: ArrayList<AddressEntity>?,
        ) : Runnable {
        override fun run() {
                // 探针：模式为 0~4 时记录一次，否则清除记录器
                if (Probe.recorder != null) {
                        when (Probe.mode) {
                                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                                else -> synchronized(Probe.lock) { Probe.recorder = null }
                        }
                }
                val presenter = holder.presenter
                if (Probe.recorder != null) {
                        when (Probe.mode) {
                                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                                else -> synchronized(Probe.lock) { Probe.recorder = null }
                        }
                }
                // The list is stored even when it is null or no view is attached, so the presenter
                // keeps the latest result either way.
                presenter.destAddressList = cars
                if (holder.presenter.view != null) {
                        // The view is cast to EnterpriseFragment, so any other view type throws
                        // here; the last argument is passed as false.
                        val copy = holder.presenter.destAddress
                            (holder.presenter.view as EnterpriseFragment).updateRecommendDest(
                                    copy, cars, false
                            )
                }
        }
}
