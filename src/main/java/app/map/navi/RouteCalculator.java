/*
 * Computes driving-route summaries (distance, duration, strategy label, tolls) for an ordered list
 * of locations, and draws a navigation path on a map. onLocations runs an asynchronous route
 * search, and RouteSearchListener turns the first returned path into a LocationEvent.
 * calculateNaviRoute asks the shared AMapNavi instance to calculate a route, and a
 * NaviCallbackListener registered on that instance reads the resulting path and unregisters
 * itself. drawNaviLine draws whatever path the shared AMapNavi instance currently holds, such as
 * one left by calculateNaviRoute. Results reach the caller through the ResultCallback, where null
 * means too few points or a failed request.
 */
package app.map.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.t3.common.map.T3Map;
import com.t3.common.map.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

import f.j.init.AppContext;
import app.callback.ResultCallback;
import app.log.CommonUtilsKt;
import app.location.LocationEvent;
import app.location.NaviListenerAdapter;
import app.route.callback.LocationListener2;

public class RouteCalculator implements LocationListener2 {

    /**
     * Needs at least two locations; with fewer, the callback gets null at once and no search
     * starts. For a list A, B, C, D, A is the origin, D is the destination, and B and C become
     * pass points in that order.
     */
    @Override
    public void onLocations(List<LocationEntity> locationList, final ResultCallback<LocationEvent> callback) {
        if (locationList == null || locationList.size() < 2) {
            callback.call(null);
            return;
        }

        LocationEntity startLocation = locationList.get(0);
        LocationEntity endLocation = locationList.get(locationList.size() - 1);

        LatLonPoint startPoint = new LatLonPoint(startLocation.getLat(), startLocation.getLng());
        LatLonPoint endPoint = new LatLonPoint(endLocation.getLat(), endLocation.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // Stays null when there are exactly two points, so the query carries no pass points rather
        // than an empty list.
        List<LatLonPoint> passPoints = null;
        if (locationList.size() > 2) {
            passPoints = new ArrayList<>();
            // Runs from index 1 to size - 2, skipping the origin and destination. With five points
            // it copies indices 1, 2 and 3.
            for (int i = 1; i < locationList.size() - 1; i++) {
                LocationEntity locationEntity = locationList.get(i);
                LatLonPoint latLonPoint = new LatLonPoint(locationEntity.getLat(), locationEntity.getLng());
                passPoints.add(latLonPoint);
            }
        }
        // If the search object cannot be created, the error is logged and the callback gets null
        // for this request.
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(AppContext.getContext());
        } catch (com.amap.api.services.core.AMapException e) {
            CommonUtilsKt.logDefault("Nova_RouteSearch", "routeSearchByMap: " + e.getErrorMessage());
            e.printStackTrace();
            callback.call(null);
        }
        if (routeSearch != null) {
            // Each request gets its own RouteSearch and its own listener, so the result of this
            // search goes only to this call's callback.
            routeSearch.setRouteSearchListener(new RouteSearchListener(callback));
            // Returns at once. The outcome arrives later in
            // RouteSearchListener.onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 10, passPoints, null, ""));
        }
    }

    /**
     * Only drive results are handled, because this class only issues drive queries. The bus, ride
     * and walk callbacks do nothing.
     */
    public static class RouteSearchListener implements RouteSearch.OnRouteSearchListener {

        public final ResultCallback<LocationEvent> callback;

        public RouteSearchListener(ResultCallback<LocationEvent> callback) {
            this.callback = callback;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
            // Without a callback there is no one to report to, so the result is logged and
            // dropped.
            if (callback == null) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AMapRouteSearch-onDriveRouteSearched: callback==null");
                return;
            }
            // Only the success code produces an event, and only the first path of the result is
            // read. Any other code sends null.
            if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                LocationEvent locationEvent = new LocationEvent();
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                locationEvent.distance = drivePath.getDistance();//总里程
                locationEvent.duration = drivePath.getDuration();//总时间
                locationEvent.label = drivePath.getStrategy();//导航策略
                // The cast to int drops any fraction, so a toll of 12.8 is reported as 12.
                locationEvent.tollCost = (int) drivePath.getTolls();//总费用
                callback.call(locationEvent);
            } else {
                callback.call(null);
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    }

    /**
     * Returns without drawing unless naviPath is a T3Map. The route drawn comes from the shared
     * AMapNavi instance, not from a parameter; naviPath only supplies the map.
     */
    public void drawNaviLine(/*地图*/Object naviPath,
                             /*途径点图标*/
                             Bitmap wayPointBitmap,
                             /*路线样式*/
                             Bitmap mapRoute,
                             /*路线箭头颜色*/
                             String color,
                             /*路线宽度*/
                             int width) {
        if (!(naviPath instanceof T3Map)) {
            return;
        }

        AMap aMap = ((T3Map) naviPath).toAMap();

        Context context = AppContext.getContext();

        RouteOverLay routeOverLay = null;
        // If the overlay cannot be built, the error is logged and the null check below ends the
        // method without drawing.
        try {
            routeOverLay = new com.amap.api.navi.view.RouteOverLay(aMap, AMapNavi.getInstance(AppContext.getContext()).getNaviPath(), context);
        } catch (com.amap.api.maps.AMapException e) {
            CommonUtilsKt.logDefault("Nova_RouteSearch", "onCatchAMapException: " + e.getErrorMessage());
            e.printStackTrace();
        }
        if (routeOverLay == null) {
            CommonUtilsKt.logDefault("Nova_RouteSearch", "drawNaviLine -- routeOverLay==null ");
            return;
        }

        // One bitmap serves as the icon for the way points, start, end and the extra foot marker.
        // A null bitmap leaves all four as the overlay sets them.
        if (wayPointBitmap != null) {
            routeOverLay.setWayPointBitmap(wayPointBitmap);//途经点图标
            routeOverLay.setStartPointBitmap(wayPointBitmap);//起点图标
            routeOverLay.setEndPointBitmap(wayPointBitmap);//终点图标
            routeOverLay.setCartoFootBitmap(wayPointBitmap);
        }

        RouteOverlayOptions options = new RouteOverlayOptions();

        // Using the same texture for every traffic state makes the line look the same whatever the
        // congestion. A null texture leaves the option defaults.
        if (mapRoute != null) {
            options.setNormalRoute(mapRoute);//普通路线
            options.setSmoothTraffic(mapRoute);//畅通路线
            options.setUnknownTraffic(mapRoute);//未知路况路线
            options.setPassRoute(mapRoute);

            options.setArrowOnTrafficRoute(mapRoute);

            options.setFairWayRes(mapRoute);
            options.setSlowTraffic(mapRoute);
            options.setVeryJamTraffic(mapRoute);
        }

        // color must be a string Color.parseColor accepts, e.g. "#3A7BFF"; otherwise parseColor
        // throws here and nothing is drawn.
        options.setArrowColor(Color.parseColor(color));//箭头颜色
        options.setLineWidth(width);

        // The options are applied before addToMap, so the first draw already uses them.
        routeOverLay.setRouteOverlayOptions(options);

        // 设置是否显示交通拥堵状态
        routeOverLay.setTrafficLine(false);
        // 设置是否显示红绿灯
        routeOverLay.setLightsVisible(false);

        // Called last, so the icons, options and toggles above are in place when the line appears.
        routeOverLay.addToMap();

    }

    /**
     * Splits the list like onLocations, but pass points keep the whole LocationEntity, because
     * each NaviPoi needs the title, coordinate and POI id.
     */
    public void calculateNaviRoute(List<LocationEntity> locationList, final ResultCallback<LocationEvent> callback) {
        if (locationList == null || locationList.size() < 2) {
            callback.call(null);
            return;
        }

        LocationEntity startLocation = locationList.get(0);
        LocationEntity endLocation = locationList.get(locationList.size() - 1);

        List<LocationEntity> passPoints = null;
        if (locationList.size() > 2) {
            passPoints = new ArrayList<>();
            for (int i = 1; i < locationList.size() - 1; i++) {
                passPoints.add(locationList.get(i));
            }
        }

        AMapNavi aMapNavi = null;
        try {
            aMapNavi = AMapNavi.getInstance(AppContext.getContext());
        } catch (com.amap.api.maps.AMapException e) {
            CommonUtilsKt.logDefault("Nova_RouteSearch", "routeSearchByNavi: " + e.getErrorMessage());
            e.printStackTrace();
            callback.call(null);
        }

        // Concatenating with "" always gives a non-null String, and a null title becomes the text
        // "null". Pass points below use the title as it is.
        NaviPoi startNaviPoi = new NaviPoi("" + startLocation.getAddressTitle(), startLocation.getT3LatLng().toAmapLatLng(), startLocation.getPoiId());
        NaviPoi endNaviPoi = new NaviPoi("" + endLocation.getAddressTitle(), endLocation.getT3LatLng().toAmapLatLng(), endLocation.getPoiId());

        // Holds the pass points converted to NaviPoi, in order; it stays empty rather than null
        // when there are none.
        ArrayList<NaviPoi> naviPois = new ArrayList<NaviPoi>();
        if (passPoints != null && !passPoints.isEmpty()) {
            for (LocationEntity bean : passPoints) {
                NaviPoi naviPoi = new NaviPoi(bean.getAddressTitle(), bean.getT3LatLng().toAmapLatLng(), bean.getPoiId());
                naviPois.add(naviPoi);
            }
        }

        // If the navigation instance cannot be obtained, the callback has already received null.
        if (aMapNavi != null) {
            // The listener is added before the calculation starts, so its result cannot be missed.
            // Each call adds a new listener, which removes itself when a result arrives.
            aMapNavi.addAMapNaviListener(new NaviCallbackListener(callback));
            aMapNavi.calculateDriveRoute(startNaviPoi, endNaviPoi, naviPois, 10);
        }

    }

    /**
     * Reports one navi route calculation to its callback. The listener keeps no reference to
     * AMapNavi, so both handlers fetch the shared instance again.
     */
    public static final class NaviCallbackListener extends NaviListenerAdapter {
        public ResultCallback<LocationEvent> callback;

        public NaviCallbackListener(ResultCallback<LocationEvent> callback) {
            this.callback = callback;
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            // With no callback the event is only logged, and the method returns before anything
            // else happens.
            if (callback == null) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AmapNavi-onCalculateRouteSuccess: callback==null");
                return;
            }
            AMapNavi aMapNavi = null;
            try {
                aMapNavi = AMapNavi.getInstance(AppContext.getContext());
            } catch (com.amap.api.maps.AMapException e) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AmapNavi-onCalculateRouteSuccess: " + e.getErrorMessage());
                e.printStackTrace();
            }
            if (aMapNavi == null) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AmapNavi-onCalculateRouteSuccess: aMapNavi==null");
                return;
            }

            // Removing itself first keeps later calculations on the shared instance from reaching
            // this callback.
            aMapNavi.removeAMapNaviListener(this);

            LocationEvent locationEvent = new LocationEvent();
            // Reads the path the shared instance has just calculated. Distance, time, toll and
            // labels all come from that same path object.
            locationEvent.distance = aMapNavi.getNaviPath().getAllLength();
            locationEvent.duration = aMapNavi.getNaviPath().getAllTime();
            locationEvent.tollCost = aMapNavi.getNaviPath().getTollCost();
            locationEvent.label = aMapNavi.getNaviPath().getLabels();
            CommonUtilsKt.logDefault("Nova_RouteSearch", locationEvent.toString());
            callback.call(locationEvent);
        }

        @Override
        public void onCalculateRouteFailure(int code) {
            if (callback == null) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AmapNavi-onCalculateRouteFailure: callback==null");
                return;
            }
            AMapNavi aMapNavi = null;
            try {
                aMapNavi = AMapNavi.getInstance(AppContext.getContext());
            } catch (com.amap.api.maps.AMapException e) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AmapNavi-onCalculateRouteFailure: callback==null");
                e.printStackTrace();
            }
            if (aMapNavi == null) {
                CommonUtilsKt.logDefault("Nova_RouteSearch", "AmapNavi-onCalculateRouteFailure: aMapNavi==null");
                return;
            }
            // Unregisters just as on success, so the callback receives exactly one null for this
            // failure.
            aMapNavi.removeAMapNaviListener(this);
            CommonUtilsKt.logDefault("Nova_RouteSearch", "onCalculateRouteFailure-Code: " + code);
            callback.call(null);
        }
    }

}
