/*
 * Gives empty bodies to the AMap navigation listener callbacks it declares, so a subclass can
 * override only the events it cares about. Any event the subclass leaves alone is silently
 * ignored. Overloaded callbacks such as showLaneInfo, onGetNavigationText and
 * OnUpdateTrafficFacility have separate stubs here. Overriding one version does not catch calls to
 * the other.
 */
package app.location;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * Abstract, so it is only used through a subclass.
 */
public abstract class NaviListenerAdapter implements AMapNaviListener {

    /**
     * Camera, traffic-facility and aimless-mode updates are ignored here.
     */
    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo cameraInfo, AMapNaviCameraInfo otherCameraInfo, int type) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo facilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    /**
     * Navigation engine start-up success and failure are both swallowed unless overridden, so a
     * subclass that needs to know whether navigation can start must override both.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    /**
     * This overload and the next one are separate callbacks, so a subclass wanting spoken guidance
     * text must decide which one it handles.
     */
    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Route planning failures are dropped unless overridden. Code waiting on a route must handle
     * this as well as onCalculateRouteSuccess.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int index) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross modelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    /**
     * The array form with raw lane bytes and the single-lane form below are distinct callbacks
     * with separate empty stubs.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBytes, byte[] extraLaneBytes) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public void notifyParallelRoad(int type) {

    }

    /**
     * Array overload of the single-facility callback above; each needs its own override.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    /**
     * GPS signal weakness reports are ignored unless a subclass overrides this.
     */
    @Override
    public void onGpsSignalWeak(boolean b) {

    }
}
