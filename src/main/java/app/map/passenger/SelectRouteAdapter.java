/*
 * Turns PassengerSelectRouteManager route selection callbacks into RouteSelectCallback calls. It
 * copies each NaviPathInfo's distance, id, label, estimated time, toll and traffic-light count
 * into a RouteItemEntity. With a null callback, every event is ignored.
 */
package app.map.passenger;

import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.PassengerSelectRouteManager;

import java.util.ArrayList;
import java.util.List;

public class SelectRouteAdapter implements PassengerSelectRouteManager.PassengerRouteSelectCallback {

    public final RouteSelectCallback callback;

    public SelectRouteAdapter(PassengerNavi outer, RouteSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        if (callback != null) {
            this.callback.onError(i, s);
        }
    }

    @Override
    public void onFocusRoute(NaviPathInfo naviPathInfo) {
        if (callback != null) {
            RouteItemEntity entity = new RouteItemEntity();
            entity.distance = naviPathInfo.getDistance();
            entity.routeId = naviPathInfo.getRouteId();
            entity.label = naviPathInfo.getLabel();//获取路线上的提示信息
            entity.estimatedTime = naviPathInfo.getEstimatedTime();
            entity.tollCost = naviPathInfo.getTollCost();//获取收费信息
            entity.trafficLightCount = naviPathInfo.getTrafficLightCount();//获取红绿灯个数
            callback.onFocusRoute(entity);
        }
    }

    @Override
    public boolean onSelectRoute(List<NaviPathInfo> list) {
        if (callback != null) {
            ArrayList<RouteItemEntity> entities = new ArrayList<>();
            // Builds one entity per path in list order, so an empty list gives the callback an
            // empty list.
            for (NaviPathInfo info : list) {
                RouteItemEntity entity = new RouteItemEntity();
                entity.distance = info.getDistance();
                entity.routeId = info.getRouteId();
                entity.label = info.getLabel();//获取路线上的提示信息
                entity.estimatedTime = info.getEstimatedTime();
                entity.tollCost = info.getTollCost();//获取收费信息
                entity.trafficLightCount = info.getTrafficLightCount();//获取红绿灯个数
                entities.add(entity);
            }
            callback.onSelectRoute(entities);
        }
        // Always reports false to the manager; the boolean returned by callback.onSelectRoute is
        // not used.
        return false;
    }

}
