/*
 * Empty-view refresh tap: puts the fragment into LOADING, then calls requestTrips(true), on every
 * tap.
 */
package app.order.trip.callback

import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.order.tripv2.TripFragment

/**
 * 空页面点击刷新：切换为加载中并重新拉取行程。
 */
class TripRefreshListener2(val fragment: TripFragment) : T3EmptyView.EmptyListener {
    override fun onRefreshBtnClick() {
        checkMonitor()
        fragment.setViewState(TripFragment.ViewState.LOADING)
        fragment.requestTrips(true)
    }
}
