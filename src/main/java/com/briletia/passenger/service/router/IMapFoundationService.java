/*
 * ARouter provider contract for map camera moves, markers, route drawing and zoom on a T3Map.
 */
package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.t3.common.map.T3Map;
import com.t3.common.map.entity.T3LatLng;

import app.map.camera.MapBoundsHolder;

/**
 * Every method takes the target T3Map as its first argument, so a caller can use the same service
 * for any map instance. drawRouteOverlay passes start and end resources, line colour and padding
 * as plain ints. animateCamera is the only method that reports completion, through
 * T3Map.CancelableCallback.
 */
public interface IMapFoundationService extends IProvider {

    /**
     * 移动到目标位置。
     */
    void moveCameraTo(T3Map map, T3LatLng latLng);

    /**
     * 在地图上描绘路线。
     *
     * @param map        T3Map 实例
     * @param points     路线范围
     */
    void drawRouteOverlay(T3Map map, MapBoundsHolder points, int startRes, int endRes, int lineColor, int padding);

    /**
     * 在地图中心添加一个标记。
     *
     * @param map         T3Map 实例
     * @param latLng      位置
     */
    void addCenterMarker(T3Map map, T3LatLng latLng);

    /**
     * 缩放到指定位置。
     */
    void zoomToLocation(T3Map map, T3LatLng latLng);

    /**
     * 以动画方式移动到指定位置。
     */
    void animateToLocation(T3Map map, T3LatLng latLng);

    /**
     * 以动画方式移动到指定位置，保持缩放级别。
     */
    void animateToLatLng(T3Map map, T3LatLng latLng, int durationMs);

    /**
     * 设置地图展示等级。
     */
    void setMapZoom(T3Map map, T3LatLng latLng, int level);

    /**
     * 以动画方式移动到指定位置，完成后回调。
     */
    void animateCamera(T3Map map, T3LatLng latLng, T3Map.CancelableCallback callback);

    /**
     * 展示用户当前位置。
     */
    void showUserLocation(T3Map map, T3LatLng latLng);
}
