/*
 * Wraps one AMap instance and exposes its drawing, camera, listener and settings calls, most of
 * them passed straight through to that instance. A few calls convert between the map library's
 * types and this package's own. Camera positions become CameraState and on-screen markers become
 * MapMarker. The projection, UI settings and location style come back in fresh wrapper objects on
 * every call. Listener and callback setters install anonymous adapters that convert library
 * arguments and skip the call when the caller passed null. All state lives in the wrapped AMap, so
 * this object and callers of toAMap() work on the same map.
 */
package com.t3.common.map;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BuildingOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.particle.ParticleOverlay;
import com.amap.api.maps.model.particle.ParticleOverlayOptions;

import app.map.marker.MapMarker;
import app.map.camera.CameraState;
import app.map.camera.MapBoundsHolder;
import app.map.camera.MapStyleHolder;
import app.map.camera.MyLocationConfig;

import java.util.ArrayList;
import java.util.List;

public class T3Map {
    /**
     * The only state. No method null-checks it, so a null map given to the constructor surfaces as
     * a NullPointerException on the first call, not at construction.
     */
    private AMap aMap;

    public T3Map(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * 高德地图
     */
    public AMap toAMap() {
        // Returns the held instance itself, so overlays or listeners added through it act on the
        // same map this wrapper drives.
        return aMap;
    }

    /**
     * 地图加速
     * @param enable true 打开，false 关闭
     */
    public void accelerateNetworkInChinese(boolean enable) {
        aMap.accelerateNetworkInChinese(enable);
    }

    /**
     * 画弧
     * @param options 配置类Arc，用于描述弧线的一些参数。
     */
    public Arc addArc(ArcOptions options) {
        return aMap.addArc(options);
    }

    /**
     * 添加⼀个“顶点建筑物”图层
     * 其中BuildingOverlay,展示在地图上的自定义顶点建筑图层。
     */
    public BuildingOverlay addBuildingOverlay() {
        return aMap.addBuildingOverlay();
    }

    /**
     * 根据给定的参数，在地图上添加一个圆。
     * 其中Circle是一个几何图形类，用来在地图上画圆。
     * @param options 配置类CircleOptions,用于描述圆的各种属性。
     */
    public Circle addCircle(CircleOptions options) {
        return aMap.addCircle(options);
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        return aMap.addGroundOverlay(groundOverlayOptions);
    }

    public HeatMapLayer addHeatMapLayer(HeatMapLayerOptions heatMapLayerOptions) {
        return aMap.addHeatMapLayer(heatMapLayerOptions);
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        return aMap.addMarker(markerOptions);
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> markerOptions, boolean moveToCenter) {
        // moveToCenter is passed through unchanged. The returned list comes straight from the
        // library, unlike getMapScreenMarkers, which converts its results.
        return aMap.addMarkers(markerOptions, moveToCenter);
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions multiPointOverlayOptions) {
        return aMap.addMultiPointOverlay(multiPointOverlayOptions);
    }

    public NavigateArrow addNavigateArrow(NavigateArrowOptions navigateArrowOptions) {
        return aMap.addNavigateArrow(navigateArrowOptions);
    }

    /**
     * Takes the library's own listener type, unlike setOnCameraChangeListener, which takes this
     * class's interface and receives CameraState.
     */
    public void addOnCameraChangeListener(AMap.OnCameraChangeListener l) {
        aMap.addOnCameraChangeListener(l);
    }

    public void addOnIndoorBuildingActiveListener(AMap.OnIndoorBuildingActiveListener listener) {
        aMap.addOnIndoorBuildingActiveListener(listener);
    }

    public void addOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listenter) {
        aMap.addOnInfoWindowClickListener(listenter);
    }

    public void addOnMapClickListener(AMap.OnMapClickListener listener) {
        aMap.addOnMapClickListener(listener);
    }

    public void addOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        aMap.addOnMapLoadedListener(listener);
    }

    public void addOnMapLongClickListener(AMap.OnMapLongClickListener listener) {
        aMap.addOnMapLongClickListener(listener);
    }

    public void addOnMapTouchListener(AMap.OnMapTouchListener listener) {
        aMap.addOnMapTouchListener(listener);
    }

    public void addOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        aMap.addOnMarkerClickListener(listener);
    }

    public void addOnMarkerDragListener(AMap.OnMarkerDragListener listener) {
        aMap.addOnMarkerDragListener(listener);
    }

    public void addOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        aMap.addOnMyLocationChangeListener(listener);
    }

    public void addOnPOIClickListener(AMap.OnPOIClickListener listener) {
        aMap.addOnPOIClickListener(listener);
    }

    public void addOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        aMap.addOnPolylineClickListener(listener);
    }

    public ParticleOverlay addParticleOverlay(ParticleOverlayOptions options) {
        return aMap.addParticleOverlay(options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return aMap.addPolygon(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return aMap.addPolyline(options);
    }

    public Text addText(TextOptions options) {
        return aMap.addText(options);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return aMap.addTileOverlay(options);
    }

    public void animateCamera(T3CameraUpdate update) {
        // update must be non-null, because toCameraUpdate() is called on it before the map sees
        // anything. moveCamera relies on the same conversion.
        aMap.animateCamera(update.toCameraUpdate());
    }

    public void clear() {
        aMap.clear();
    }

    public void clear(boolean clearMyLocation) {
        aMap.clear(clearMyLocation);
    }

    public CameraState getCameraPosition() {
        // Builds a new CameraState around the library's position on each call; nothing is cached
        // here.
        return new CameraState(aMap.getCameraPosition());
    }

    public String getMapContentApprovalNumber() {
        return aMap.getMapContentApprovalNumber();
    }

    public List<MapMarker> getMapScreenMarkers() {
        List<Marker> markerList = aMap.getMapScreenMarkers();
        // A null list from the library is passed on as null rather than turned into an empty list,
        // so callers must handle both null and empty.
        if (markerList == null)
            return null;
        // A fresh list each call, with the same order and size as the library's list. For example,
        // three on-screen markers give three MapMarker objects, the first built from the first
        // Marker.
        ArrayList<MapMarker> screenMarkers = new ArrayList<>();
        for (Marker m : markerList) {
            screenMarkers.add(new MapMarker(m));
        }
        return screenMarkers;
    }

    public void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
        aMap.getMapScreenShot(listener);
    }

    public int getMapTextZIndex() {
        return aMap.getMapTextZIndex();
    }

    public int getMapType() {
        return aMap.getMapType();
    }

    public float getMaxZoomLevel() {
        return aMap.getMaxZoomLevel();
    }

    public float getMinZoomLevel() {
        return aMap.getMinZoomLevel();
    }

    public Location getMyLocation() {
        return aMap.getMyLocation();
    }

    public MyLocationConfig getMyLocationStyle() {
        // The MyLocationConfig is built around the style the map currently reports.
        // setMyLocationStyle reads its locationStyle field back out.
        return new MyLocationConfig(aMap.getMyLocationStyle());
    }

    public T3Projection getProjection() {
        // A new T3Projection per call, each holding the Projection the map returned at that
        // moment.
        return new T3Projection(aMap.getProjection());
    }

    public String getSatelliteImageApprovalNumber() {
        return aMap.getSatelliteImageApprovalNumber();
    }

    public float getScalePerPixel() {
        return aMap.getScalePerPixel();
    }

    public T3UiSettings getUiSettings() {
        return new T3UiSettings(aMap.getUiSettings());
    }

    public boolean isMyLocationEnabled() {
        return aMap.isMyLocationEnabled();
    }

    public boolean isTouchPoiEnable() {
        return aMap.isTouchPoiEnable();
    }

    public boolean isTrafficEnabled() {
        return aMap.isTrafficEnabled();
    }

    public void moveCamera(T3CameraUpdate update) {
        aMap.moveCamera(update.toCameraUpdate());
    }

    public void reloadMap() {
        aMap.reloadMap();
    }

    public void removeOnCameraChangeListener(AMap.OnCameraChangeListener l) {
        aMap.removeOnCameraChangeListener(l);
    }

    public void removeOnIndoorBuildingActiveListener(AMap.OnIndoorBuildingActiveListener listener) {
        aMap.removeOnIndoorBuildingActiveListener(listener);
    }

    public void removeOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listenter) {
        aMap.removeOnInfoWindowClickListener(listenter);
    }

    public void removeOnMapClickListener(AMap.OnMapClickListener listener) {
        aMap.removeOnMapClickListener(listener);
    }

    public void removeOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        aMap.removeOnMapLoadedListener(listener);
    }

    public void removeOnMapLongClickListener(AMap.OnMapLongClickListener listener) {
        aMap.removeOnMapLongClickListener(listener);
    }

    public void removeOnMapTouchListener(AMap.OnMapTouchListener listener) {
        aMap.removeOnMapTouchListener(listener);
    }

    public void removeOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        aMap.removeOnMarkerClickListener(listener);
    }

    public void removeOnMarkerDragListener(AMap.OnMarkerDragListener listener) {
        aMap.removeOnMarkerDragListener(listener);
    }

    public void removeOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        aMap.removeOnMyLocationChangeListener(listener);
    }

    public void removeOnPOIClickListener(AMap.OnPOIClickListener listener) {
        aMap.removeOnPOIClickListener(listener);
    }

    public void removeOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        aMap.removeOnPolylineClickListener(listener);
    }

    public void removecache() {
        aMap.removecache();
    }

    public void removecache(AMap.OnCacheRemoveListener listener) {
        aMap.removecache(listener);
    }

    public void resetMinMaxZoomPreference() {
        aMap.resetMinMaxZoomPreference();
    }

    public void runOnDrawFrame() {
        aMap.runOnDrawFrame();
    }

    public void setAMapGestureListener(AMapGestureListener aMapGestureListener) {
        aMap.setAMapGestureListener(aMapGestureListener);
    }

    public void setConstructingRoadEnable(boolean enable) {
        aMap.setConstructingRoadEnable(enable);
    }

    public void setCustomMapStyle(MapStyleHolder instance) {
        // Only the holder's style field reaches the map, so a null holder throws here.
        aMap.setCustomMapStyle(instance.style);
    }

    public void setCustomRenderer(CustomRenderer renderer) {
        aMap.setCustomRenderer(renderer);
    }

    public void setIndoorBuildingInfo(IndoorBuildingInfo info) {
        aMap.setIndoorBuildingInfo(info);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        // The subtype test must come first. ImageInfoWindowAdapter extends InfoWindowAdapter, so
        // testing the general case first would register image adapters without their update time.
        if (adapter instanceof ImageInfoWindowAdapter) {
            // Each callback wraps the library's Marker in a new MapMarker before calling the
            // caller's adapter, so the adapter never handles the library type.
            aMap.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
                @Override
                public long getInfoWindowUpdateTime() {
                    // The cast holds because this branch is entered only after the instanceof
                    // test. The value is read from the caller's adapter each time the library
                    // asks.
                    return ((ImageInfoWindowAdapter) adapter).getInfoWindowUpdateTime();
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    MapMarker mapMarker = new MapMarker(marker);
                    return adapter.getInfoWindow(mapMarker);
                }

                @Override
                public View getInfoContents(Marker marker) {
                    MapMarker mapMarker = new MapMarker(marker);
                    return adapter.getInfoContents(mapMarker);
                }
            });
        } else if (adapter != null) {
            // A null adapter matches neither branch, so no call reaches the map and whatever
            // adapter it already had stays in place.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    MapMarker mapMarker = new MapMarker(marker);
                    return adapter.getInfoWindow(mapMarker);
                }

                @Override
                public View getInfoContents(Marker marker) {
                    MapMarker mapMarker = new MapMarker(marker);
                    return adapter.getInfoContents(mapMarker);
                }
            });
        }
    }

    public void setLoadOfflineData(boolean enable) {
        aMap.setLoadOfflineData(enable);
    }

    public void setLocationSource(LocationSource source) {
        aMap.setLocationSource(source);
    }

    public void setMapStatusLimits(MapBoundsHolder holder) {
        // Only holder.bounds is passed on; a null holder throws here.
        aMap.setMapStatusLimits(holder.bounds);
    }

    public void setMapTextZIndex(int zIndex) {
        aMap.setMapTextZIndex(zIndex);
    }

    public void setMapType(int mapType) {
        aMap.setMapType(mapType);
    }

    public void setMaxZoomLevel(float maxZoom) {
        aMap.setMaxZoomLevel(maxZoom);
    }

    public void setMinZoomLevel(float minZoom) {
        aMap.setMinZoomLevel(minZoom);
    }

    public void setMyLocationEnabled(boolean enable) {
        aMap.setMyLocationEnabled(enable);
    }

    public void setMyLocationStyle(MyLocationConfig config) {
        // Only the config's locationStyle field reaches the map; a null config throws here.
        aMap.setMyLocationStyle(config.locationStyle);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        // The adapter is installed even when listener is null, and its callbacks then do nothing.
        // Each callback wraps the library's CameraPosition in a new CameraState.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (null != listener)
                    listener.onCameraChange(new CameraState(cameraPosition));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (null != listener)
                    listener.onCameraChangeFinish(new CameraState(cameraPosition));
            }
        });
    }

    public void setOnIndoorBuildingActiveListener(AMap.OnIndoorBuildingActiveListener listener) {
        aMap.setOnIndoorBuildingActiveListener(listener);
    }

    public void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listenter) {
        aMap.setOnInfoWindowClickListener(listenter);
    }

    public void setOnMapClickListener(AMap.OnMapClickListener listener) {
        aMap.setOnMapClickListener(listener);
    }

    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        aMap.setOnMapLoadedListener(listener);
    }

    public void setOnMapLongClickListener(AMap.OnMapLongClickListener listener) {
        aMap.setOnMapLongClickListener(listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        // Follows the same null-tolerant pattern; the motion event is forwarded untouched.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (null != listener)
                    listener.onTouch(motionEvent);
            }
        });
    }

    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        aMap.setOnMarkerClickListener(listener);
    }

    public void setOnMarkerDragListener(AMap.OnMarkerDragListener listener) {
        aMap.setOnMarkerDragListener(listener);
    }

    public void setOnMultiPointClickListener(AMap.OnMultiPointClickListener listener) {
        aMap.setOnMultiPointClickListener(listener);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        // Location is forwarded as the library gives it; only the listener type differs from the
        // library's.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (null != listener)
                    listener.onMyLocationChange(location);
            }
        });
    }

    public void setOnPOIClickListener(AMap.OnPOIClickListener listener) {
        aMap.setOnPOIClickListener(listener);
    }

    public void setOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        aMap.setOnPolylineClickListener(listener);
    }

    public void setPointToCenter(int x, int y) {
        aMap.setPointToCenter(x, y);
    }

    public void setRenderMode(int mode) {
        aMap.setRenderMode(mode);
    }

    public void setTouchPoiEnable(boolean enable) {
        aMap.setTouchPoiEnable(enable);
    }

    public void setTrafficEnabled(boolean enable) {
        aMap.setTrafficEnabled(enable);
    }

    public void showBuildings(boolean enable) {
        aMap.showBuildings(enable);
    }

    public void showIndoorMap(boolean enable) {
        aMap.showIndoorMap(enable);
    }

    public void showMapText(boolean enable) {
        aMap.showMapText(enable);
    }

    public void stopAnimation() {
        aMap.stopAnimation();
    }

    public void animateCamera(T3CameraUpdate update, CancelableCallback callback) {
        // A null callback is allowed: the animation is still started, and the finish and cancel
        // notifications are dropped.
        aMap.animateCamera(update.toCameraUpdate(), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (null != callback)
                    callback.onFinish();
            }

            @Override
            public void onCancel() {
                if (null != callback)
                    callback.onCancel();
            }
        });
    }

    public void animateCamera(T3CameraUpdate update, long duration, CancelableCallback callback) {
        // duration goes to the library unchanged. Callback handling matches the overload without a
        // duration.
        aMap.animateCamera(update.toCameraUpdate(), duration, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (null != callback)
                    callback.onFinish();
            }

            @Override
            public void onCancel() {
                if (null != callback)
                    callback.onCancel();
            }
        });
    }


    /**
     * Callback taken by the two animateCamera overloads. Its methods are reached only through the
     * adapters built there, and only when the callback is non-null.
     */
    public interface CancelableCallback {
        public void onCancel();

        public void onFinish();
    }

    /**
     * Receives CameraState instead of the library's CameraPosition. Both the in-progress and the
     * finished events are wrapped the same way.
     */
    public interface OnCameraChangeListener {
        public void onCameraChange(CameraState cameraState);

        public void onCameraChangeFinish(CameraState cameraState);
    }

    public interface OnMapTouchListener {
        public void onTouch(MotionEvent motionEvent);
    }

    public interface OnMyLocationChangeListener {
        public void onMyLocationChange(Location location);
    }

    /**
     * Marker-facing adapter. setInfoWindowAdapter builds a new MapMarker for each library call
     * before invoking these methods.
     */
    public interface InfoWindowAdapter {

        /**
         * 此方法渲染在信息窗口中
         *
         * @param marker 使用自定义窗口信息的标记
         */
        View getInfoWindow(MapMarker marker);

        /**
         * 此方法渲染在信息窗口中，在默认信息窗口边框内容替换为自定义内容
         * <p/>
         * 此方法可以返回null，如果您想要自定义整个信息窗口没有默认边框
         *
         * @param marker 使用自定义窗口信息的标记
         */
        View getInfoContents(MapMarker marker);

    }

    /**
     * Adds the update time, which setInfoWindowAdapter forwards to the library's image adapter.
     * Implementing this subtype is what selects that path.
     */
    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        public long getInfoWindowUpdateTime();
    }
}
