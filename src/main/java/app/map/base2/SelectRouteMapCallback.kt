/*
 * Handles the map's route selection events for a SelectRouteMapFragment host by forwarding them to
 * the DalraVanHolder stored as the host's callback. When that callback is set, each handler first
 * dismisses the holder fragment's loading state. A focused route is then checked, and a selected
 * path list converted, on the UI thread; an error only increments the fragment's pendingStatus.
 * After a selection, map padding is set and a 500 ms timer hands the holder to MapPaddingConsumer.
 * checkGuardState is called before most steps.
 */
package app.map.base2

import app.common.AppCommonUtils
import app.log.logDefault
import app.map.passenger.RouteItemEntity
import app.map.passenger.RouteSelectCallback
import app.util2.JsonUtils2
import app.util2.RxTransformers
import com.android.track.sdk.TrackDataAPI
import express.detail.route.CheckRouteTask
import express.detail.route.ConvertRouteDataTask
import express.detail.route.ExpressSelectRouteFragment.DalraVanHolder
import express.detail.route.MapPaddingConsumer
import guard.GuardState
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Reports to the guard hook while its mode is "0" to "4", otherwise detaches the hook.
 */
internal fun checkGuardState() {
    if (GuardState.hook != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.hook!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                // Once the hook is null, every later call stops at the outer null check without
                // reporting.
                GuardState.hook = null
            }
        }
    }
}

/**
 * Holds only the host, and each handler reads host.callback fresh, so a callback set or cleared
 * between events takes effect on the next one.
 */
class SelectRouteMapCallback:RouteSelectCallback{
    val host: SelectRouteMapFragment

    public constructor(host:SelectRouteMapFragment){
        this.host = host
    }

    public override fun onFocusRoute(routeItem:RouteItemEntity){
        checkGuardState()
        logDefault("SelectRouteMapFragment", "选择路线高德回调->onFocusRoute:" + JsonUtils2.toJson(routeItem))
        if (host.callback != null) {
            // The cast assumes the host callback is always an DalraVanHolder; any other
            // non-null type throws ClassCastException here.
            val holder = host.callback as DalraVanHolder
            checkGuardState()
            holder.fragment.dismissLoading()
            TrackDataAPI.instance().track("02", "0199.018.001.001")
            // Checking is scheduled only when the fragment has an activity and its route adapter
            // holds at least one item. Otherwise the focus event ends after loading is dismissed.
            if (holder.fragment.getActivity() != null && holder.fragment
                    .getRouteAdapter() != null && !AppCommonUtils.isEmptyCollection(
                    holder.fragment.getRouteAdapter().items
                )
            ) {
                // runOnUiThread runs the task at once if called on the main thread, and posts it
                // otherwise.
                holder.fragment.getActivity()!!.runOnUiThread(CheckRouteTask(holder, routeItem))
            }
        }
    }

    public override fun onError(code:Int, msg:String){
        checkGuardState()
        logDefault("SelectRouteMapFragment", "选择路线高德回调->onError:$msg")
        if (host.callback != null) {
            val holder = host.callback as DalraVanHolder
            checkGuardState()
            holder.fragment.dismissLoading()
            val fragment = holder.fragment
            checkGuardState()
            // No route is shown and nothing is retried here; the counter is the only record of the
            // failure.
            fragment.pendingStatus++
        }
    }

    public override fun onSelectRoute(pathList:List<RouteItemEntity>):Boolean{
        checkGuardState()
        logDefault("SelectRouteMapFragment", "选择路线高德回调->onSelectRoute:$pathList")
        if (host.callback != null) {
            val holder = host.callback as DalraVanHolder
            checkGuardState()
            holder.fragment.dismissLoading()
            if (holder.fragment.getActivity() != null) {
                holder.fragment.getActivity()!!.runOnUiThread(ConvertRouteDataTask(holder, pathList))
                // The padding values 0, 0, 150 and 320 are applied at once. The timer below then
                // passes the holder to MapPaddingConsumer after 500 ms.
                holder.fragment.getSelectRouteMap().setPadding(0, 0, 150, 320)
                val fragment = holder.fragment
                checkGuardState()
                // Keeping the subscription in the fragment's disposables lets disposing them
                // cancel a pending padding update. Timer errors go to ErrorLogConsumer.
                fragment.disposables.add(
                    Observable.timer(500L, TimeUnit.MILLISECONDS).compose(
                        RxTransformers.observableTransformer()
                    ).subscribe(
                        MapPaddingConsumer(holder),
                        ErrorLogConsumer
                    )
                )
            }
        }
        checkGuardState()
        // Zooming runs even when there is no callback or activity. It is skipped when routeManager
        // or its selectManager is null.
        host.routeManager?.selectManager?.zoomToSpan()
        // Every path list, including an empty one, gets false as the result.
        return false
    }
}
