/*
 * Wraps a PassengerRouteManager, built from a map and route overlay options, together with the
 * select-route manager taken from it. It exposes the end point, the order state and the marker
 * icon setters. The constructor creates both managers, and every other method works on them.
 */
package app.map.passenger;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.sctx.AMapPrivacyStatusListener;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.PassengerSelectRouteManager;
import com.t3.common.map.T3Map;
import com.t3.common.map.entity.T3LatLng;

import app.log.CommonUtilsKt;

public class PassengerNavi {

    public PassengerRouteManager routeManager;
    public PassengerSelectRouteManager selectManager;


    public PassengerNavi(Context mContext,
                         /*地图*/
                         Object map,
                         RouteOptionsHolder options) {

        // A map that is not a T3Map leaves aMap null, and that null is passed on to the manager.
        AMap aMap = null;
        if (map instanceof T3Map) {
            aMap = ((T3Map) map).toAMap();
        }

        // The privacy status result is only logged; construction goes on whatever its value.
        routeManager = new PassengerRouteManager(mContext, aMap, options.options, new AMapPrivacyStatusListener() {

            @Override
            public void privacyStatusCallback(boolean result) {
                CommonUtilsKt.logDefault("module_map", "PassengerRouteManager-隐私合规校验是否通过: " + result);
            }
        });

        // Taken from routeManager instead of being built separately, so the two managers come from
        // one source.
        selectManager = routeManager.getPassengerSelectRouteManager();

    }

    public T3LatLng getEndPoint() {
        return T3LatLng.toT3LatLng(routeManager.getEndPoint());
    }

    public int getOrderState() {
        return routeManager.getOrderState();
    }

    public void initMap(Object map) {
        AMap aMap = null;
        if (map instanceof T3Map) {
            aMap = ((T3Map) map).toAMap();
        }
        // initMap does nothing when the route manager gave no select manager.
        if (selectManager != null) {
            selectManager.initMap(aMap);
        }
    }

    public void setEndPointIcon(/*终点图标*/int resId) {
        // Each icon setter does nothing when the manager has no such marker.
        if (routeManager.getEndPointMarker() != null) {
            routeManager.getEndPointMarker().setIcon(BitmapDescriptorFactory.fromResource(resId));
        }
    }

    public void setStartPointIcon(/*起点图标*/int resId) {
        if (routeManager.getStartPointMarker() != null) {
            routeManager.getStartPointMarker().setIcon(BitmapDescriptorFactory.fromResource(resId));
        }
    }

    public void setStartPointIconView(/*起点图标*/View view) {
        if (routeManager.getStartPointMarker() != null) {
            routeManager.getStartPointMarker().setIcon(BitmapDescriptorFactory.fromView(view));
        }
    }

    public interface EmptyListener {
    }

    /**
     * Implemented by callers. EndPositionForwarder calls it with each end point already converted
     * to T3LatLng.
     */
    public interface EndPointListener {
        void onEndPointChanged(T3LatLng endPoint);
    }

}
