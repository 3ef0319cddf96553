/*
 * Connects pickup-spot recommendations to an AMap map. The manager listens to camera and marker
 * events, asks a RecommendSpotManager2 requester either for recommended spots or for a
 * reverse-geocode, and shows the results as RecommendSpot markers around a fixed center pin. When
 * the camera settles, onCameraChangeFinishInternal either snaps ("attaches") the map to a nearby
 * spot, or animates the pin and then requests again, or clears the spots when zoomed out. Results
 * come back through the requester's listener into handleRecommendResult, which passes business
 * areas to AreaOverlayManager or rebuilds the spot list, reusing unchanged markers, laying them
 * out, hiding overlaps and trying to attach. The spots list, the attached/attaching flags,
 * lastCenter and lastCameraPosition are shared by these paths, and several of the methods that
 * touch them synchronize on the instance.
 */
package com.amap.pickupspot;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Interpolator;

import com.amap.api.col.apush.ml;
import com.amap.api.col.apush.nl;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.pickupspot.core.CoreConfig;
import com.amap.pickupspot.core.entity.AreaSelection;
import com.amap.pickupspot.overlay.AreaOverlayManager;
import com.amap.pickupspot.request.RecommendSpotData;
import com.amap.pickupspot.request.RecommendSpotManager2;
import com.amap.pickupspot.request.RecommendSpotQuery;
import com.amap.pickupspot.request.regeo.ReverseGeocodeResult;
import com.amap.pickupspot.utils.LogUtil;
import com.amap.pickupspot.utils.PickupSpotUtils;
import com.amap.pickupspot.utils.SpotReporter;
import com.autonavi.base.amap.mapcore.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * 推荐地址管理类，对外暴露的接口
 */
public class RecommendSpotManager {

    /**
     * Id of the latest reverse-geocode request, set in requestSpotsAt from the target's hashCode;
     * the regeo listener ignores results that carry any other id, so only the newest lookup
     * reaches attachCallback.
     */
    private int requestId;

    /**
     * Created by addCenterPin and placed by screen pixels, so it stays at the same spot on screen
     * while the map moves. When it exists and is not removed, a settled camera plays a jump
     * animation before the next request.
     */
    private Marker centerPinMarker;

    /**
     * May be null; in that case no camera or marker listeners are registered, and addCenterPin
     * does nothing.
     */
    private AMap map;

    /**
     * Minimum camera zoom at which spots are shown. Below it, spots are not added unless an area
     * is selected, and camera-finish falls back to reverse geocoding. It is also the lower bound
     * for an area zoom in attachToSpot.
     */
    private int zoomLevel = 15;

    // 网络请求管理
    private RecommendSpotManager2 requester;

    // 地址点集合
    private List<RecommendSpot> spots = new Vector<RecommendSpot>();

    /**
     * Draws business areas and reports area selection back through AreaSelectHandler; it is
     * created only when the constructor passes the privacy check.
     */
    private AreaOverlayManager areaOverlay;

    /**
     * Set once by destroy and never reset; the result listener, the animation paths and the camera
     * handlers check it and return early.
     */
    private boolean destroyed = false;

    // 隐私合规是否通过
    private boolean enabled = false;

    // 推荐参数配置选项
    private RecommendSpotOptions options;

    // 请求推荐地址的搜索范围半径
    private int searchRadius = 200;

    // 请求数量
    private int spotCount = 3;

    // 是否请求中
    private boolean requesting;

    /**
     * Holds the application context, not the one passed in, so the manager does not keep an
     * Activity alive.
     */
    private Context context;

    // 推荐地址点击监听
    private OnRecommendSpotClickListener spotClickListener;

    /**
     * Latest camera position seen by the change callbacks. getCameraPosition fills it from the map
     * only if no callback has run yet, and handleMarkerClick uses its target to measure the click
     * distance.
     */
    private CameraPosition lastCameraPosition;

    // 地图中心点
    private LatLng lastCenter;

    // 地图状态变化监听集合
    private List<MapStatusChangeListener> mapStatusListeners;

    // 是否关联
    private boolean attached;

    // 是否正在关联中，true时地图移动不发地址请求
    private boolean attaching;

    /**
     * Receives either the attached spot or, after a failed attach, the reverse-geocoded address;
     * destroy sets it to null.
     */
    private AttachRecommendSpotCallback attachCallback;

    // 主线程Handler
    private Handler mainHandler;

    // 是否自动关联推荐点
    private boolean autoAttach = true;

    // 拖动自动关联阈值
    private int attachDistance = 50;

    // 拖动Marker关联单位
    private int attachDistanceUnit = AttachDistanceUnit.ATTACH_DISTANCE_UNIT_PX;

    // 是否为商圈吸附 true: 为商圈吸附
    private boolean adsorbed;

    /**
     * When set and it returns true, it replaces the built-in pin jump.
     */
    private PinMarkerAnimationCallback pinAnimationCallback;

    /**
     * Told when the camera settles, but only on the zoomed-out path and on the unchanged-center
     * path with no spots.
     */
    private CameraChangeFinishCallback cameraFinishCallback;

    /**
     * When false, the server's adsorbed flag is ignored and adsorbed stays false.
     */
    private boolean areaAdsorbEnabled = true;

    /**
     * Gets the area list and the selected area; both are set to null when a result has no areas.
     */
    private OnAreaChangedListener areaChangedListener;

    /**
     * The handler instances are kept so destroy can remove exactly these listeners from the map.
     */
    private CameraChangeHandler cameraChangeHandler;

    private MarkerClickHandler markerClickHandler;

    public RecommendSpotManager(Context context, AMap aMap, RecommendSpotOptions options,
                                AMapPrivacyStatusListener amapPrivacyStatusListener) {
        // The result code from ml.a is compared with ml.c_2.SuccessCode. On a mismatch the
        // listener is told false and the constructor returns, leaving the map, requester and
        // overlay unset and enabled false.
        boolean isLegalAgree = ml.a(context, PickupSpotUtils.createSdkInfo()).a == ml.c_2.SuccessCode;
        if (!isLegalAgree) {
            if (amapPrivacyStatusListener != null) {
                amapPrivacyStatusListener.privacyStatusCallback(false);
            }
            enabled = false;
            return;
        } else {
            if (amapPrivacyStatusListener != null) {
                amapPrivacyStatusListener.privacyStatusCallback(true);
            }
        }
        enabled = true;

        // Everything below runs only when the check passes; the listener has already been told
        // true.
        this.context = context.getApplicationContext();
        this.options = options;

        map = aMap;
        if (LogUtil.enabled) {
            LogUtil.print("RecommendSpotManager AMap " + map);
        }
        // Listeners go onto the map only when it is non-null. The handler instances are kept in
        // fields for removal in destroy.
        if (map != null) {
            cameraChangeHandler = new CameraChangeHandler();
            markerClickHandler = new MarkerClickHandler();
            map.addOnCameraChangeListener(cameraChangeHandler);
            map.addOnMarkerClickListener(markerClickHandler);
        }

        // The overlay's area-select callback leads into applyRecommendSpots, the same path a
        // network result takes.
        areaOverlay = new AreaOverlayManager(this.context, aMap, options);
        areaOverlay.setAreaSelectListener(new AreaSelectHandler());

        // The handler is bound to the main looper so animation-end work runs on the UI thread;
        // postToMainThread drops posts once destroy has set it to null.
        mainHandler = new Handler(this.context.getMainLooper());

        // Must run before registerRegeoCallback, which calls methods on requester without a null
        // check.
        initRecommendManager();

        registerRegeoCallback();
        // Reporting failures are printed and swallowed so that construction still completes.
        try {
            SpotReporter.reportSessionStart(this.context);
            nl.a(this.context, PickupSpotUtils.createSdkInfo());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐API SDK更新隐私协议同意情况
     *
     * @param context
     * @param isAgree 合规接口，是否同意隐私协议
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        // Static and independent of any instance; it forwards the agreement flag to ml.a along
        // with the SDK info.
        ml.a(context, isAgree, PickupSpotUtils.createSdkInfo());
    }

    /**
     * 推荐API SDK更新隐私协议展示情况
     *
     * @param context
     * @param isContain 隐私协议合规判断使用，标识是否包含隐私条款。true包含，false不包含。
     * @param isShow    隐私协议合规判断使用，标识是否显示隐私条款。true显示，false不显示。
     */
    public static void updatePrivacyShow(Context context, boolean isContain, boolean isShow) {
        // Note that isShow is passed before isContain in this call.
        ml.a(context, isShow, isContain, PickupSpotUtils.createSdkInfo());
    }

    /**
     * 添加中心点Marker
     *
     * @param px   marker 锚点 x
     * @param py   marker 锚点 y
     * @param icon marker 图标
     */
    public void addCenterPin(int px, int py, BitmapDescriptor icon) {
        // Does nothing when the privacy check failed at construction.
        if (!enabled) {
            return;
        }
        if (map != null) {
            // Makes the given screen pixel the map's center, so the pin drawn at that pixel marks
            // the camera target.
            map.setPointToCenter(px, py);

            // An existing marker that has not been removed is reused, and only its icon changes;
            // otherwise a new marker is created at z-index 13.
            if (centerPinMarker == null || centerPinMarker.isRemoved()) {
                MarkerOptions options = new MarkerOptions().icon(icon)
                    .zIndex(13.f);
                centerPinMarker = map.addMarker(options);
            } else {
                centerPinMarker.setIcon(icon);
            }

            // Pinning by pixels keeps the marker fixed on screen instead of moving with the map.
            centerPinMarker.setPositionByPixels(px, py);
        }
    }

    /**
     * 添加地图变化监听
     */
    public void addMapStatusChangeListener(MapStatusChangeListener listener) {
        // The list is created lazily on the first call, including a call with a null listener.
        // Null listeners are ignored, and the same listener can be added twice.
        if (mapStatusListeners == null) {
            mapStatusListeners = new ArrayList<MapStatusChangeListener>();
        }

        if (listener != null) {
            mapStatusListeners.add(listener);
        }
    }

    /**
     * 添加推荐地址点
     *
     * @param spots 推荐点的数据
     */
    public void addRecommendSpots(List<RecommendSpotInfo> spots) {
        // Ignored when disabled; an empty or null list is also ignored rather than clearing the
        // spots.
        if (!enabled) {
            return;
        }
        if (spots == null || spots.size() == 0) {
            return;
        }

        // Passes through the same zoom gate, de-duplication and marker reuse as a network result.
        addRecommendSpotsInternal(spots);
    }

    /**
     * 删除全部推荐地址
     */
    public synchronized void clearRecommendSpots() {
        // This also removes the spots from the map status listeners. Listeners added by the
        // client stay registered.
        try {
            // attachedSpot is cleared first so nothing keeps a reference to a destroyed marker.
            attachedSpot = null;

            // Only the manager's own spots are removed from the listener list; client listeners
            // stay.
            for (RecommendSpot spot : spots) {
                if (spot != null) {
                    if (mapStatusListeners != null) {
                        mapStatusListeners.remove(spot);
                    }
                    spot.destroy();
                }
            }

            spots.clear();
        } catch (Throwable e) {
            // Any failure is passed to nl.c with a tag string, and the list may then be only
            // partly cleared.
            nl.c(e, getClass().getSimpleName(), "clearRecommendAddr");
        }
    }

    /**
     * 销毁所有资源
     */
    public void destroy() {
        // enabled goes false first so that the public entry points stop before teardown begins.
        try {
            // 先清楚enabled再处理
            enabled = false;

            destroyed = true;

            // The requester is destroyed and set to null; requestRecommendSport then returns early
            // because destroyed is set, so it is not created again.
            if (requester != null) {
                requester.destroy();
                requester = null;
            }

            // Destroys every spot marker and detaches the spots from the listener list.
            clearRecommendSpots();

            if (spots != null) {
                spots.clear();
            }

            if (areaOverlay != null) {
                areaOverlay.destroy();
            }

            if (centerPinMarker != null) {
                centerPinMarker.destroy();
            }

            // The same handler instances that were registered in the constructor are removed.
            if (map != null) {
                if (cameraChangeHandler != null) {
                    map.removeOnCameraChangeListener(cameraChangeHandler);
                }
                if (markerClickHandler != null) {
                    map.removeOnMarkerClickListener(markerClickHandler);
                }
            }

            if (mapStatusListeners != null) {
                mapStatusListeners.clear();
            }

            // Reports the end of the operation with code 1 through SpotReporter.
            SpotReporter.reportOperation(context, 1);
            attachCallback = null;
            pinAnimationCallback = null;
            // With mainHandler null, postToMainThread drops any animation-end work posted after
            // this point.
            mainHandler = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Marker getCenterPinMarker() {
        return centerPinMarker;
    }

    /**
     * The spot the map last snapped to. It is set in attachToSpot, cleared by clearRecommendSpots
     * and filterExistingSpots, and kept visible by hideOverlappingSpots when attached.
     */
    private RecommendSpot attachedSpot;

    public boolean isAttached() {
        return attached;
    }

    public boolean isAttaching() {
        return attaching;
    }

    public synchronized void onCameraChange(CameraPosition cameraPosition) {
    }

    public synchronized void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    public synchronized void onMarkerClick(Marker marker) {
    }

    /**
     * 暂停处理推荐地址请求结果及其相关的地图事件，放在其它锁定地图的操作之前，可在CameraChangeFinish()回调之前调用
     */
    public synchronized void pauseRequest() {
        // CoreConfig.paused is accessed through the class, so it affects every manager instance.
        // While it is set, both the result listener and the regeo listener drop what they receive.
        CoreConfig.paused = true;
    }

    /**
     * 请求指定位置的推荐地址
     *
     * @param latLng
     */
    public synchronized void requestRecommendSport(LatLng latLng) {
        // Returns early after destroy or when the privacy check failed.
        if (destroyed || !enabled) {
            return;
        }

        // Creates the requester if it is missing.
        if (requester == null) {
            initRecommendManager();
        }

        if (requester != null) {
            // Without a custom provider, the old spots are cleared before the request, so stale
            // markers are not shown while the default load runs.
            if (requester.getSpotProvider() == null) {
                clearRecommendSpots();
            }

            // The query uses the current search radius and spot count, so setter changes apply
            // from the next request on.
            RecommendSpotQuery request = new RecommendSpotQuery(
                latLng,
                searchRadius,
                spotCount
            );

            requester.loadRecommendSpot(request);

            // Set after the load is started; the result listener clears it once a result arrives
            // and is not dropped.
            requesting = true;
        }
    }

    /**
     * 恢复处理推荐地址请求结果及其相关的地图事件，放在其它锁定地图的操作之后，可在CameraChangeFinish()回调之后调用
     */
    public synchronized void resumeRequest() {
        CoreConfig.paused = false;
    }

    /**
     * Returns false when there is no overlay, for example when the privacy check failed.
     */
    public boolean selectArea(String areaId) {
        if (areaOverlay != null) {
            return areaOverlay.selectArea(areaId);
        }

        return false;
    }

    /**
     * 设置地址吸附距离
     *
     * @param distance
     * @param unit     单位：{@link AttachDistanceUnit}
     *                 {@link AttachDistanceUnit#ATTACH_DISTANCE_UNIT_M} 单位为米，取值限制在5到100之间
     *                 {@link AttachDistanceUnit#ATTACH_DISTANCE_UNIT_PX} 默认单位为像素
     */
    public void setAttachDistance(int distance, int unit) {
        // The unit is stored first. Only metres are clamped, for example 200 becomes 100 and 2
        // becomes 5, while pixel values are kept as given.
        attachDistanceUnit = unit;
        if (attachDistanceUnit == AttachDistanceUnit.ATTACH_DISTANCE_UNIT_M) {
            attachDistance = Math.max(5, Math.min(100, distance));
        } else {
            attachDistance = distance;
        }
    }

    /**
     * 设置推荐地址关联的距离（以米计算）
     */
    public void setAttachOffsetDistance(int distance) {
        setAttachDistance(distance, AttachDistanceUnit.ATTACH_DISTANCE_UNIT_M);
    }

    /**
     * 设置推荐地址关联的距离（以像素计算）
     *
     * @param distance
     */
    public void setAttachOffsetPixel(int distance) {
        setAttachDistance(distance, AttachDistanceUnit.ATTACH_DISTANCE_UNIT_PX);
    }

    /**
     * The callback is called from attachToSpot and from the regeo listener.
     */
    public void setAttachRecommendSpotCallback(AttachRecommendSpotCallback listener) {
        this.attachCallback = listener;
    }

    /**
     * 设置地图是否自动吸附缺省点，缺省 true
     *
     * @param autoAttach false 不自动吸附， true 自动吸附，
     */
    public void setAutoAttachEnable(boolean autoAttach) {
        // When false, checkAndAttach attaches only inside an area or when forced; otherwise it
        // just reports whether the center is still on the previous attached spot.
        this.autoAttach = autoAttach;
    }

    /**
     * 商圈吸附功能开关 true: 打开  false: 关闭
     */
    public void setBusinessAreaAdsorbEnable(boolean enable) {
        // Takes effect on the next result in handleRecommendResult.
        areaAdsorbEnabled = enable;
    }

    public void setCameraChangeFinishCallback(CameraChangeFinishCallback callback) {
        cameraFinishCallback = callback;
    }

    public void setOnAreaChangedListener(OnAreaChangedListener listener) {
        areaChangedListener = listener;
    }

    /**
     * onAreaChanged gets the converted area list, or null when a result has no areas;
     * onSelectedArea gets the chosen area, or null in the same case.
     */
    public interface OnAreaChangedListener {

        void onAreaChanged(List<AreaInfo> areas);

        void onSelectedArea(AreaInfo area);
    }

    public void setOnRecommendSpotClickListener(OnRecommendSpotClickListener listener) {
        this.spotClickListener = listener;
    }

    /**
     * 设置外部Pin点动画，需要return true
     */
    public void setPinMarkerAnimationCallback(PinMarkerAnimationCallback callback) {
        pinAnimationCallback = callback;
    }

    /**
     * 设置推荐地址显示方式
     *
     * @param mode 显示方式： {@link RecommendSpotDisplayMode}
     *             {@link RecommendSpotDisplayMode#ONLY_CUSTOM} 仅显示自定义推荐点
     *             {@link RecommendSpotDisplayMode#ALL} 自带的和调用端传入的都显示
     */
    public void setRecommendSpotDisplayMode(int mode) {
        // Forwarded to the requester. The call is lost when the requester is null, as on a manager
        // that failed the privacy check.
        if (requester != null) {
            requester.setLoadMode(mode);
        }
    }

    /**
     * 地址推荐可以使用默认方案，但如果需要完全自定义推荐POI，需要传入自己实现的 {@link IRecommendSpotProvider}
     *
     * @param provider
     */
    public void setRecommendSpotProvider(IRecommendSpotProvider provider) {
        // With a provider set, requestRecommendSport and animatePinJump no longer clear the spots
        // before loading.
        if (requester != null) {
            requester.setSpotProvider(provider);
        }
    }

    /**
     * 获取推荐地址的POI半径，默认为使用逆地理（200m），如果使用回调自定义推荐地址需要使用
     * {@link RequestRecommendSpotListener}的回调
     *
     * @param radius (半径单位：m)
     */
    public void setRecommendSpotSearchRadius(int radius) {
        // Zero or negative radii are ignored, and the previous value is kept.
        if (radius > 0) {
            this.searchRadius = radius;
        }
    }

    /**
     * 自定义推荐地址请求超时时间
     *
     * @param timeout （单位：ms)
     */
    public void setRequestCustomRecommendSpotTimeout(long timeout) {
        // Forwarded to the requester; the call is lost when the requester is null.
        if (requester != null) {
            requester.setTimeout(timeout);
        }
    }

    public void setRequestRecommendSpotListener(RequestRecommendSpotListener listener) {
        if (requester != null) {
            requester.setListener(listener);
        }
    }

    /**
     * 需要获取推荐POI的个数，默认为POI个数为3
     *
     * @param spotCount
     */
    public void setSpotCount(int spotCount) {
        // No validation is done; the value goes into the next RecommendSpotQuery.
        this.spotCount = spotCount;
    }

    public void setZoomLevel(int zoom) {
        zoomLevel = zoom;
    }

    /**
     * 当问询的数据相同且不为空
     *
     * @param spots 缺省点集合
     * @return 真正需要的数据
     */
    private List<RecommendSpot> filterExistingSpots(List<RecommendSpotInfo> spots) {
        // Keeps the existing spots whose info appears in the new list, using List.contains and
        // therefore RecommendSpotInfo.equals. It destroys the others and removes them from
        // this.spots. For example, existing A, B, C with new B, C, D return B and C and destroy A.
        // On an exception it returns null, which the caller handles.
        try {
            attachedSpot = null;//点击动画的小点
            List<RecommendSpot> result = new ArrayList<RecommendSpot>();

            List<RecommendSpot> deleteSpots = new ArrayList<RecommendSpot>();

            // Spots to delete are collected first and removed afterwards, so this.spots is not
            // changed while it is being iterated.
            for (RecommendSpot recommendSpot : this.spots) {
                if (recommendSpot != null) {
                    //在新集合中包含原来的集合数据 则不重新生成相同的缺省点
                    if (spots.contains(recommendSpot.getRecommendSpotInfo())) {
                        result.add(recommendSpot);
                    } else {
                        if (mapStatusListeners != null) {
                            mapStatusListeners.remove(recommendSpot);
                        }
                        deleteSpots.add(recommendSpot);
                    }
                }
            }

            for (RecommendSpot deleteSpot : deleteSpots) {
                deleteSpot.destroy();
                this.spots.remove(deleteSpot);
            }
            return result;
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "clearRecommendAddr");
        }
        return null;
    }

    /**
     * Compares each pair once, which is O(n squared). Lists with fewer than two entries return
     * false, and an exception, such as a null first element, is logged and also returns false.
     */
    private boolean hasDuplicateInfo(List<RecommendSpotInfo> spots) {
        try {
            for (int i = 0; i < spots.size() - 1; i++) {
                RecommendSpotInfo spotInfo1 = spots.get(i);

                for (int j = i + 1; j < spots.size(); j++) {
                    if (spotInfo1.equals(spots.get(j))) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "isHaveDuplicateName");
        }

        return false;
    }

    /**
     * Plain arithmetic mean of the spots' latitudes and longitudes; for example, (30, 120) and
     * (32, 122) give (31, 121).
     */
    private LatLng calculateCenter(List<RecommendSpot> spots) {
        try {
            double sumLatitude = 0;
            double sumLongitude = 0;

            for (RecommendSpot spot : spots) {
                LatLng loc = spot.getPosition();
                sumLatitude += loc.latitude;
                sumLongitude += loc.longitude;
            }
            return new LatLng(sumLatitude / spots.size(), sumLongitude / spots.size());
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "stopRippleAnimation");
        }

        return null;
    }

    /**
     * Greedy overlap removal in list order: an earlier visible spot hides any later spot it
     * overlaps, and spots that are already hidden are skipped as the first of a pair. For example,
     * if A overlaps B and B overlaps C but A does not overlap C, then B is hidden and C stays
     * visible.
     */
    private synchronized void hideOverlappingSpots() {
        try {
            List<RecommendSpot> list = spots;

            // 更新位置，并恢复所有点都显示
            for (RecommendSpot recommendSpot : list) {
                // Screen rectangles are refreshed first because they change with zoom and pan.
                // Making every spot visible again undoes the hiding from a previous pass.
                recommendSpot.updateRectangle();
                recommendSpot.setVisible(true);
            }

            // 排除重叠
            for (int i = 0; i < list.size() - 1; i++) {
                RecommendSpot spot1 = list.get(i);
                if (!spot1.isVisible()) {
                    continue;
                }

                Rectangle r1 = spot1.getRectangle();

                for (int j = i + 1; j < list.size(); j++) {
                    RecommendSpot spot2 = list.get(j);

                    if (rectanglesOverlap(r1, spot2.getRectangle())) {
                        spot2.setVisible(false);
                    }
                }
            }

            // 当有关联时，需要保证关联点都显示，并且不让其他重要位置重合
            if (attached) {
                // Returns without the attached-spot pass when no spot is recorded.
                if (attachedSpot == null || attachedSpot == null) {
                    return;
                }
                Rectangle recA = attachedSpot.getRectangle();
                // The attached spot is forced visible even if the greedy pass hid it, and any
                // visible spot overlapping it is hidden instead.
                attachedSpot.setVisible(true);

                for (RecommendSpot spot : list) {
                    if (spot != attachedSpot && spot.isVisible()
                        && rectanglesOverlap(recA, spot.getRectangle())) {
                        spot.setVisible(false);
                    }
                }
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "calculateMarkerIntersection");
        }
    }

    /**
     * Returns the cached position once any camera callback has stored one, and asks the map only
     * the first time. Returns null when there is no map.
     */
    private CameraPosition getCameraPosition() {
        if (map == null) {
            return null;
        }
        if (lastCameraPosition == null) {
            lastCameraPosition = map.getCameraPosition();
        }
        return lastCameraPosition;
    }

    private void initRecommendManager() {
        if (LogUtil.enabled) {
            LogUtil.print("RecommendSpotManager initRecommendManager ");
        }

        // The result listener set here is the only path from network results into
        // handleRecommendResult.
        requester = new RecommendSpotManager2(context);

        requester.setResultListener(new RecommendSpotManager2.RecommendResultListener() {
            @Override
            public void onRecommendResult(RecommendSpotData data) {
                // Results that arrive after destroy or while paused are dropped.
                if (destroyed) {
                    return;
                }

                if (CoreConfig.paused) {
                    return;
                }

                // A null result does not change the spots.
                if (data != null) {
                    handleRecommendResult(data);
                }

                requesting = false;
            }
        });

    }

    /**
     * Rebuilds the spot list from infos and keeps the marker of any info that did not change. It
     * then lays out the spots, hides overlaps, starts ripples and tries to attach. If nothing
     * attaches, it reverse-geocodes the camera target.
     */
    private synchronized void addRecommendSpotsInternal(List<RecommendSpotInfo> recommendSpotInfos) {
        try {
            CameraPosition position = getCameraPosition();
            // Zoom gate: with zoomLevel 15 and camera zoom 13, nothing is added unless the overlay
            // has a selected area.
            if (position.zoom < zoomLevel && (areaOverlay == null || !areaOverlay.hasSelectedArea())) {
                return;
            }

            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager addRecommendSpots size:" + recommendSpotInfos.size());
            }

            // De-duplication keeps the first occurrence of each equal info, so equal infos never
            // get two markers.
            if (hasDuplicateInfo(recommendSpotInfos)) {
                recommendSpotInfos = removeDuplicateInfos(recommendSpotInfos);
            }

            // 复用没有变化的推荐点
            List<RecommendSpot> reusableSpots = filterExistingSpots(recommendSpotInfos);

            // Only kept spots remain in the list at this point; clearing it lets the loop rebuild
            // it in the order of the new infos, which sets the priority used by
            // hideOverlappingSpots.
            spots.clear();

            for (RecommendSpotInfo info : recommendSpotInfos) {
                if (info == null) {
                    continue;
                }

                // A null reuse list, from an exception in filterExistingSpots, means every spot is
                // created anew.
                RecommendSpot reusableSpot = reusableSpots != null ?
                    PickupSpotUtils.findSpot(reusableSpots, info) : null;

                RecommendSpot spot;

                if (reusableSpot != null) {
                    spot = reusableSpot;
                } else {
                    spot = new RecommendSpot(this.context, map, info, options);

                    // New spots are registered as map status listeners so they get the camera
                    // callbacks; reused spots are already registered.
                    addMapStatusChangeListener(spot);
                }

                spots.add(spot);
            }

            // Order matters: rectangles and label sides come first, then overlap hiding, which
            // reads those rectangles, then the ripples.
            updateSpotPositions();
            hideOverlappingSpots();
            startRippleAnimations();

            LatLng center = position.target;

            // With a selected area or a server adsorb flag, checkAndAttach is forced onto the
            // first spot regardless of distance.
            boolean needDirectAttach = areaOverlay.hasSelectedArea() || adsorbed;
            attached = checkAndAttach(center, spots, needDirectAttach);

            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager addRecommendSpots checkAndAttach mIsAttach: " + attached
                    + " mIsAdsorbed:" + adsorbed);
            }

            // When no spot attached, a reverse-geocode of the current target follows, and its
            // address reaches attachedRecommendSpotFailed.
            if (!attached) {
                CameraPosition current = map.getCameraPosition();
                requestSpotsAt(current.target);
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "addRecommendSpots");
        }
    }

    /**
     * Plays the attach animation only on attachedSpot and stops the ripple on every other spot.
     */
    private void updateRippleAnimation() {
        try {
            if (destroyed) {
                return;
            }

            for (RecommendSpot spot : spots) {
                if (spot == attachedSpot) {
                    spot.startAttachAnim();
                } else {
                    spot.stopRippleAnimation();
                }
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "stopRippleAnimation");
        }
    }

    private void registerRegeoCallback() {
        // Handles reverse-geocode answers for requestSpotsAt.
        requester.setRegeoListener(new RecommendSpotManager2.RegeoListener() {
            @Override
            public void onRegeoResult(int nRequestId, ReverseGeocodeResult result) {

                if (CoreConfig.paused) {
                    return;
                }

                // Only the answer to the newest request id is used; earlier answers are dropped.
                if (attachCallback != null && nRequestId == requestId && result != null) {
                    try {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        if (address != null) {
                            attachCallback.attachedRecommendSpotFailed(address);
                            // The address is reported with the result's point given twice, a
                            // distance of 0.0 and a final argument of 2, unlike the 0 or 1 used in
                            // attachToSpot.
                            SpotReporter.reportSpotSelection(context,
                                result.getLatLng(),
                                address.getFormatAddress(),
                                result.getLatLng(),
                                0.0,
                                attachDistanceUnit,
                                2);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Chooses the side each spot's label is drawn on. With two spots, the western one shows left
     * and the eastern one right; equal longitudes take the else branch, where the first shows
     * right. With more than two, spots west of the mean longitude show left and the others keep
     * their previous side.
     */
    private void updateSpotPositions() {
        try {
            // Rectangles are refreshed before the sides are chosen; hideOverlappingSpots refreshes
            // them again afterwards.
            for (RecommendSpot spot : spots) {
                spot.updateRectangle();
            }

            List<RecommendSpot> list = spots;

            LatLng center = calculateCenter(list);

            if (list.size() == 2) {
                if (list.get(0).getPosition().longitude < list.get(1).getPosition().longitude) {
                    list.get(0).setShowRight(false);
                    list.get(1).setShowRight(true);
                } else {
                    list.get(0).setShowRight(true);
                    list.get(1).setShowRight(false);
                }
            } else if (list.size() > 2) {
                for (RecommendSpot addr : list) {
                    if (addr.getPosition().longitude < center.longitude) {
                        addr.setShowRight(false);
                    }
                }
            }

            // 返回的是三个点，且都经度相似，排除重叠
            if (list.size() > 2) {
                // Only the first three spots are compared, as consecutive pairs. For example,
                // longitudes 120.000001, 120.000004 and 120.000008 differ by 3e-6 and 4e-6, both
                // under 1e-5, so they count as stacked vertically.
                if (Math.abs(list.get(0).getPosition().longitude
                    - list.get(1).getPosition().longitude) < 1e-5
                    && Math.abs(list.get(1).getPosition().longitude
                    - list.get(2).getPosition().longitude) < 1e-5) {

                    // Sorting changes this.spots itself, south to north, which also changes which
                    // spot wins in hideOverlappingSpots. Sides then alternate right, left, right
                    // so stacked labels do not collide.
                    Collections.sort(list, new LatitudeComparator());
                    list.get(0).setShowRight(true);
                    list.get(1).setShowRight(false);
                    list.get(2).setShowRight(true);
                }
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "setRecommendMarkerPosition");
        }
    }

    /**
     * Sets the adsorb flag, hands any areas to the overlay, and otherwise applies the spot list.
     */
    private void handleRecommendResult(RecommendSpotData data) {
        if (destroyed) {
            return;
        }

        // 商圈吸附模式
        if (areaAdsorbEnabled) {
            // The server marks adsorption with the value 1; any other value means false.
            adsorbed = (data.adsorbed == 1);
        } else {
            adsorbed = false;
        }

        // Area handling runs only when the options make areas visible; otherwise areas in the
        // result are ignored.
        if (options.isAreaVisible() && areaOverlay != null) {
            if (data.areas != null && data.areas.size() > 0) {
                // When areas are present, the overlay takes them and the method returns, so this
                // result's spots are not applied here; spots then arrive through
                // AreaSelectHandler.
                areaOverlay.setAreas(data.areas);

                if (areaChangedListener != null) {
                    List<AreaInfo> areas = PickupSpotUtils.toAreaInfos(data.areas);
                    if (areas != null && areas.size() > 0) {
                        try {
                            // A listener exception is printed so that it cannot break the result
                            // handling.
                            areaChangedListener.onAreaChanged(areas);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                return;
            } else {
                // No areas means both listener methods get null before the overlay is cleared.
                if (areaChangedListener != null) {
                    areaChangedListener.onAreaChanged(null);
                    areaChangedListener.onSelectedArea(null);
                }

                areaOverlay.clearAreas();
            }
        }

        // The spot path runs when areas are present but not visible, or when the result has no
        // areas.
        List<RecommendSpotInfo> list = PickupSpotUtils.toSpotInfos(data.spots);

        applyRecommendSpots(list);
    }

    /**
     * Starts a ripple on every spot; returns early after destroy.
     */
    private void startRippleAnimations() {
        if (LogUtil.enabled) {
            LogUtil.print("RecommendSpotManager startRippleAnimation");
        }

        if (destroyed) {
            return;
        }

        for (RecommendSpot spot : spots) {
            spot.startRippleAnimation();
        }
    }

    /**
     * Lifts the center pin 80 dp toward the top of the screen and drops it back over 400 ms, then
     * requests spots when the animation ends.
     */
    private void animatePinJump(final CameraPosition position, final LatLngCallback callback) {
        try {
            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager pinJumpAnimation begin");
            }

            if (destroyed) {
                return;
            }

            // An external handler returning true replaces the built-in jump, and the request that
            // would follow the end of that animation is skipped too.
            if (pinAnimationCallback != null && pinAnimationCallback.handleAnimation(centerPinMarker, position.target)) {
                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager pinJumpAnimation external already processed");
                }
                return;
            }

            if (centerPinMarker != null) {
                // The target is moved up by the pin offset in screen pixels and converted back to
                // a LatLng for the translate animation.
                Point point = map.getProjection().toScreenLocation(position.target);
                point.y = point.y - getPinOffsetPx(context);
                LatLng latLng = map.getProjection().fromScreenLocation(point);

                TranslateAnimation animation = new TranslateAnimation(latLng);
                animation.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float paramFloat) {
                        // Goes up and comes back down. For t at or below 0.5 the value is 0.5 -
                        // 2(0.5 - t)^2: 0 at t=0, 0.375 at 0.25 and 0.5 at 0.5. Above 0.5 it is
                        // 0.5 - sqrt((t - 0.5)(1.5 - t)): about 0.067 at 0.75 and 0 at 1. At its
                        // highest the pin therefore reaches half of the offset.
                        return (float) (0.5D - (paramFloat > 0.5F ? Math.sqrt((paramFloat - 0.5F)
                            * (1.5F - paramFloat)) : 2.0D * (0.5D - paramFloat) * (0.5D - paramFloat)));
                    }
                });

                animation.setDuration(400L);
                centerPinMarker.setAnimation(animation);

                centerPinMarker.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The end callback is posted to the main thread before the follow-up
                        // request runs.
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    requestSpotsIfZoomed(position, callback);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationStart() {
                    }
                });

                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager pinJumpAnimation startAnimation");
                }

                // Without a custom provider, the old spots are cleared as the jump starts.
                if (requester != null && requester.getSpotProvider() == null) {
                    clearRecommendSpots();
                }

                centerPinMarker.startAnimation();
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "pinJumpAnimation");
        }
    }

    /**
     * An empty or null list clears the spots and reverse-geocodes the camera target; any other
     * list goes through addRecommendSpotsInternal.
     */
    private void applyRecommendSpots(List<RecommendSpotInfo> list) {
        try {
            if (list == null || list.size() == 0) {
                clearRecommendSpots();
                CameraPosition current = map.getCameraPosition();

                requestSpotsAt(current.target);
            } else {
                addRecommendSpotsInternal(list);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first occurrence of each equal info, in order; for example, [A, B, A, C] becomes
     * [A, B, C].
     */
    private static ArrayList<RecommendSpotInfo> removeDuplicateInfos(List<RecommendSpotInfo> originalList) {
        ArrayList<RecommendSpotInfo> result = new ArrayList<RecommendSpotInfo>();
        for (RecommendSpotInfo info : originalList) {
            if (!result.contains(info)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Overlap test on centers: on each axis, twice the distance between the centers is compared
     * with the sum of the widths. Each flag is true when the two ranges overlap on that axis, and
     * the test is strict, so touching edges do not count. For example, left/right 0..10 and 10..20
     * give 20 < 20, which is false. The math assumes right >= left and bottom >= top.
     */
    private static final synchronized boolean rectanglesOverlap(Rectangle r1, Rectangle r2) {
        boolean xSeparated = Math.abs((r1.left + r1.right) - (r2.left + r2.right))
            < ((r1.right - r1.left) + (r2.right - r2.left));

        boolean ySeparated = Math.abs((r1.top + r1.bottom) - (r2.top + r2.bottom))
            < ((r1.bottom - r1.top) + (r2.bottom - r2.top));

        return xSeparated && ySeparated;
    }

    /**
     * Finds the spot behind a tapped marker and attaches to it unless the client vetoes.
     */
    private synchronized void handleMarkerClick(Marker marker) {
        if (destroyed) {
            return;
        }

        if (marker == null) {
            return;
        }

        String markerId = marker.getId();
        // Markers without an id are ignored.
        if (TextUtils.isEmpty(markerId)) {
            return;
        }

        if (spots != null && spots.size() > 0) {
            try {
                for (RecommendSpot spot : spots) {
                    // The match is decided by RecommendSpot.equals, which is given the marker's id
                    // string.
                    if (spot.equals(markerId)) {
                        // Any attach still in progress is cleared before the tap is handled.
                        setAttaching(false);

                        // With no listener, every tap attaches; a listener returning false stops
                        // the attach.
                        boolean shouldAttach = spotClickListener == null
                            || spotClickListener.onRecommendSpotClick(spot.getRecommendSpotInfo());

                        if (shouldAttach) {
                            LatLng center = spot.getPosition();
                            LatLng cameraTarget = center;
                            double distance = 0.0;

                            // Distance in metres from the last camera target to the spot. Before
                            // any camera callback, the spot itself is the target and the distance
                            // is 0.
                            if (lastCameraPosition != null) {
                                cameraTarget = lastCameraPosition.target;
                                distance = AMapUtils.calculateLineDistance(cameraTarget, center);
                            }

                            attachToSpot(cameraTarget, spot, distance, false);
                        }

                        // Only the first matching spot is handled.
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyCameraChangeFinish(CameraPosition cameraPosition) {
        // Reads the field into a local once so the check and the call use the same value.
        CameraChangeFinishCallback cc = this.cameraFinishCallback;
        if (cc != null) {
            cc.onChangeFinish(cameraPosition);
        }
    }

    /**
     * With zoomLevel 15, a zoom of 14.5 only reverse-geocodes the target, while 15 or more calls
     * the callback. A null callback at that zoom does nothing.
     */
    private void requestSpotsIfZoomed(CameraPosition position, LatLngCallback callback) {
        if (position.zoom < zoomLevel) {
            requestSpotsAt(position.target);
        } else if (callback != null) {
            callback.onLatLng(position.target);
        }
    }

    /**
     * Runs on every camera move frame. It stores the position and passes the move to all
     * listeners, spots included.
     */
    private synchronized void handleCameraChange(CameraPosition position) {
        if (LogUtil.enabled) {
            LogUtil.print("RecommendSpotManager onCameraChange begin");
        }

        if (destroyed) {
            return;
        }

        lastCameraPosition = position;
        List<MapStatusChangeListener> listeners = mapStatusListeners;
        if (listeners != null && !listeners.isEmpty()) {
            for (MapStatusChangeListener listener : listeners) {
                listener.onCameraChange();
            }
        }

        // The attach move itself must not clear attached, so it returns here while attaching is
        // true.
        if (attaching) {
            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager onCameraChange isAttaching is "
                    + isAttached() + " return");
            }
            return;
        }

        // A null lastCenter counts as changed, so the first move after start or after a reset
        // clears attached.
        boolean changed = isLatLngChanged(lastCenter, position.target);
        if (!changed) {
            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager onCameraChange  the center is unchanged  return");
            }
            return;
        }

        attached = false;
    }

    /**
     * Decides what happens once the camera settles: finish an attach, refresh visibility after a
     * pure zoom, clear when zoomed out, try to attach, or jump the pin and request.
     */
    private synchronized void onCameraChangeFinishInternal(CameraPosition position, LatLngCallback callback) {
        try {
            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager onCameraChangeFinish begin cameraPosition "
                    + position.target.toString());
            }

            if (destroyed) {
                return;
            }

            lastCameraPosition = position;
            List<MapStatusChangeListener> listeners = mapStatusListeners;
            if (listeners != null && !listeners.isEmpty()) {
                for (MapStatusChangeListener listener : listeners) {
                    listener.onCameraChangeFinish();
                }
            }
            // This is the end of the manager's own attach move: the new center is recorded and
            // attaching is cleared, with no new request, so an attach does not start another load.
            if (attaching) {
                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager onCameraChange isAttaching is "
                        + isAttached() + " return");
                }
                lastCenter = position.target;
                setAttaching(false);
                return;
            }

            boolean changed = isLatLngChanged(lastCenter, position.target);

            if (!changed) {
                // 中心点没有变化，
                // 如果小于缩放级别- 则隐藏点，大于-则计算交叉.
                if (position.zoom < zoomLevel) {
                    if (LogUtil.enabled) {
                        LogUtil.print("RecommendSpotManager onCameraChangeFinish center is unchange zoom "
                            + position.zoom + "  hideRecommendMarker");
                    }
                    hideRecommendMarkers();
                    return;
                }
                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager onCameraChangeFinish center is unchange zoom "
                        + position.zoom + "  calculateMarkerIntersection");
                }
                if (spots != null && spots.size() > 0) {
                    showRecommendMarkers();
                    hideOverlappingSpots();
                    return;
                }
                // Reached only when there are no spots. The method then falls through to the pin
                // jump or the request below.
                notifyCameraChangeFinish(position);
            } else {
                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager onCameraChangeFinish center is change cur "
                        + position.target.toString() + "  last:" + lastCenter);
                }

                // The overlay gets the new center first, so that isInArea answers for the new
                // position.
                boolean inArea = false;
                if (areaOverlay != null) {
                    areaOverlay.updateCenter(position.target);
                    inArea = areaOverlay.isInArea(position.target);
                }

                // 缩放级别是否低于最小级别
                lastCenter = position.target;
                // Outside any area and zoomed out, with zoomLevel 15 and zoom 12: reverse-geocode,
                // clear the spots, notify and stop.
                if (!inArea && position.zoom < zoomLevel) {
                    if (LogUtil.enabled) {
                        LogUtil.print("RecommendSpotManager onCameraChangeFinish center is change zoom "
                            + position.zoom + "  clearRecommendSpots");
                    }

                    requestSpotsAt(position.target);

                    clearRecommendSpots();

                    notifyCameraChangeFinish(position);

                    return;
                }
            }

            if (LogUtil.enabled) {
                LogUtil.print("RecommendSpotManager onCameraChangeFinish update center");
            }

            List<RecommendSpot> spots = this.spots;
            if (spots != null && !spots.isEmpty()) {
                LatLng target = position.target;
                // An attach moves the camera itself, so the method returns without jumping or
                // requesting.
                attached = checkAndAttach(target, spots, false);

                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager onCameraChangeFinish checkAndAttach " + attached);
                }

                if (attached) {
                    return;
                }

                // Failed attach: the ripples are restarted on all spots before the next request.
                startRippleAnimations();
            }
            // With a live pin, the request waits for the jump to end; otherwise it happens now.
            if (centerPinMarker != null && !centerPinMarker.isRemoved()) {
                animatePinJump(position, callback);
            } else {
                if (LogUtil.enabled) {
                    LogUtil.print("RecommendSpotManager onCameraChangeFinish requestRecommendSpot ");
                }

                requestSpotsIfZoomed(position, callback);
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "onCameraChangeFinish");
        }
    }

    /**
     * 关联点，不需要完全移动到中心点上，拖动中心点的时候可以吸附到缺省点上.
     *
     * @param center     中心点
     * @param spots      缺省点
     * @param forceAdsob 是否在拖动时强制关联到点
     * @return true 关联成功
     */
    private boolean checkAndAttach(LatLng center, List<RecommendSpot> spots, boolean forceAdsob) {
        // Attaches to a nearby spot. Returns true when it attached, and also when auto-attach is
        // off and the center is still on the previous spot.
        if (spots == null || this.spots.isEmpty()) {
            return false;
        }

        try {
            boolean availableArea = false;

            if (areaOverlay != null) {
                availableArea = areaOverlay.isInArea(center);
            }

            // With auto-attach off, outside an area and not forced, only the
            // still-on-previous-spot check is done; the 0.000005 degree threshold of
            // isLatLngChanged applies.
            if (!autoAttach && !availableArea && !forceAdsob) {
                return attachedSpot != null && !isLatLngChanged(attachedSpot.getPosition(), center);
            }

            // Forced attaching always takes the first spot and reports the distance stored in its
            // info.
            RecommendSpot attach = spots.get(0);

            if (forceAdsob) {
                attachToSpot(center, attach,
                    attach.getRecommendSpotInfo().distance, forceAdsob);

                return true;
            }

            // The center is projected to screen pixels once, for the pixel distance mode.
            Point centerPoint = map.getProjection().toScreenLocation(center);

            double nearestDistance = -1.f;
            int visibleCount = 0;

            // Looks for the nearest visible spot. Hidden spots are skipped, and the first visible
            // spot sets the starting value.
            for (RecommendSpot spot : spots) {
                if (!spot.isVisible()) {
                    continue;
                }

                double distance;

                // Pixels use the straight-line distance on screen; any other unit uses AMapUtils'
                // ground distance in metres.
                if (attachDistanceUnit == AttachDistanceUnit.ATTACH_DISTANCE_UNIT_PX) {
                    Point spotPoint = map.getProjection().toScreenLocation(spot.getPosition());
                    distance = Math.sqrt(
                        Math.pow(centerPoint.x - spotPoint.x, 2) + Math.pow(centerPoint.y - spotPoint.y, 2)
                    );
                } else {
                    distance = AMapUtils.calculateLineDistance(spot.getPosition(), center);
                }

                if (visibleCount == 0) {
                    attach = spot;
                    nearestDistance = distance;

                    visibleCount++;

                    continue;
                }

                if (distance < nearestDistance) {
                    attach = spot;
                    nearestDistance = distance;
                }

                visibleCount++;
            }

            // && binds before ||. Inside an area, the nearest spot always attaches; otherwise it
            // must be within attachDistance and visible. For example, with a 50 px threshold, a
            // spot at 32 px attaches and one at 60 px does not. With no visible spot, the first
            // spot stays with distance -1 and attaches only inside an area.
            if (availableArea || nearestDistance <= attachDistance && attach.isVisible()) {
                attachToSpot(center, attach, nearestDistance, forceAdsob);

                return true;
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "checkAndAttach2");
        }

        return false;
    }

    /**
     * Moves the map onto the spot, marks it attached, switches the animations and tells the
     * callback and the reporter.
     */
    private void attachToSpot(LatLng center, RecommendSpot spot, double distance, boolean forceAdsob) {
        // attaching is set before the move so the camera callbacks it triggers are treated as the
        // attach move and start no new request.
        setAttaching(true);
        float zoom = -1f;
        if (areaOverlay != null) {
            // A negative area zoom passes -1 through to moveToCenter; otherwise it is raised to at
            // least zoomLevel. For example, area zoom 13 with zoomLevel 15 gives 15, and area zoom
            // 17 stays 17.
            zoom = areaOverlay.getAreaZoom();
            if (zoom >= 0) {
                zoom = Math.max(zoomLevel, zoom);
            }
        }
        spot.moveToCenter(zoom);

        // attachedSpot must be set before updateRippleAnimation so the right spot gets the attach
        // animation.
        attachedSpot = spot;
        updateRippleAnimation();

        if (attachCallback != null) {
            attachCallback.attachedRecommendSpot(spot.getRecommendSpotInfo());
        }

        RecommendSpotInfo info = spot.getRecommendSpotInfo();

        if (info != null) {
            // The last argument is 0 for a forced attach and 1 for a distance-based or tapped one.
            SpotReporter.reportSpotSelection(
                context,
                center,
                info.getTitle(),
                info.location,
                distance,
                attachDistanceUnit,
                forceAdsob ? 0 : 1
            );
        }
    }

    /**
     * A null on either side counts as a change. Otherwise a move of more than 0.000005 degrees on
     * either axis is a change, which is about half a metre of latitude; for example, a shift of
     * 0.000004 is not a change and 0.00001 is.
     */
    private static boolean isLatLngChanged(LatLng before, LatLng after) {
        if (before == null || after == null) {
            return true;
        }

        if (LogUtil.enabled) {
            LogUtil.print("RecommendSpotManager checkLatLngChange before:"
                + before.toString() + "  after:" + after.toString());
        }

        double delta = 0.000005;
        double _latDelta = Math.abs(before.longitude - after.longitude);
        double _lngDelta = Math.abs(before.latitude - after.latitude);

        return _latDelta > delta || _lngDelta > delta;
    }

    /**
     * attaching blocks camera-driven requests from being set until the next camera finish or
     * marker tap clears it.
     */
    private void setAttaching(boolean attaching) {
        this.attaching = attaching;
    }

    /**
     * 获取Pin图标偏移举例
     *
     * @return 偏移的距离
     */
    private static int getPinOffsetPx(Context context) {
        // Converts 80 dp to pixels, rounding by adding 0.5 before truncating; density 2.75 gives
        // 220.5, then 220, and density 3 gives 240.
        return (int) (context.getResources().getDisplayMetrics().density * 80 + 0.5f);
    }

    private void requestSpotsAt(LatLng position) {
        // The id is the LatLng hashCode, so requests for equal positions share an id. The field is
        // updated first, so the regeo listener keeps only this request's answer.
        int nRequestId = requestId = position.hashCode();

        // After destroy the requester is null and nothing is sent.
        if (null != requester) {
            requester.requestRegeo(nRequestId, position, searchRadius);
        }
    }

    /**
     * Does nothing once destroy has cleared the handler.
     */
    private void postToMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public String getVersion() {
        return "2.1.0";
    }

    public interface AttachRecommendSpotCallback {
        /**
         * 地图关联推荐地址的回调
         * {@link AttachDistanceUnit} 拖动Marker关联单位，默认为像素
         * {@link RecommendSpotManager#attachDistance} 拖动自动关联阈值
         *
         * @param info：RecommendSpotInfo 关联的推荐地址
         */
        void attachedRecommendSpot(RecommendSpotInfo info);

        /**
         * 地图关联失败调用逆地理获取的地址
         *
         * @param address: RegeocodeAddress 逆地理返回的地址
         */
        void attachedRecommendSpotFailed(RegeocodeAddress address);
    }

    /**
     * Called by requestSpotsIfZoomed with the settled camera target when zoom is at least
     * zoomLevel.
     */
    public interface LatLngCallback {
        void onLatLng(LatLng position);
    }

    /**
     * 隐藏除关联点以外的推荐地址点
     */
    private void hideRecommendMarkers() {
        // The attached spot stays shown. When attached, only the center part of each spot is
        // toggled with setCenterVisible; otherwise whole spots are toggled.
        try {

            for (RecommendSpot recommendSpot : spots) {
                if (attachedSpot == recommendSpot) {
                    if (attached) {
                        recommendSpot.setCenterVisible(true);
                    } else {
                        recommendSpot.setVisible(true);
                    }
                } else {
                    if (attached) {
                        recommendSpot.setCenterVisible(false);
                    } else {
                        recommendSpot.setVisible(false);
                    }
                }
            }
        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "hideRecommendMarker");
        }
    }

    /**
     * 显示推荐地址点集合
     */
    private void showRecommendMarkers() {
        try {

            // Same split as hideRecommendMarkers, but every spot is shown.
            for (RecommendSpot recommendSpot : spots) {
                if (attached) {
                    recommendSpot.setCenterVisible(true);
                } else {
                    recommendSpot.setVisible(true);
                }
            }

        } catch (Throwable e) {
            nl.c(e, getClass().getSimpleName(), "pinJumpAnimation");
        }
    }

    /**
     * Plain int constants rather than an enum; setAttachDistance clamps only
     * ATTACH_DISTANCE_UNIT_M, and checkAndAttach measures in pixels only for
     * ATTACH_DISTANCE_UNIT_PX.
     */
    public class AttachDistanceUnit {
        public static final int ATTACH_DISTANCE_UNIT_M = 1;
        public static final int ATTACH_DISTANCE_UNIT_PX = 2;
    }

    /**
     * Sorts by ascending latitude, south first. Its elements must be RecommendSpot, or the casts
     * throw ClassCastException.
     */
    public final class LatitudeComparator implements Comparator {
        @Override
        public int compare(Object paramObject1, Object paramObject2) {
            RecommendSpot localAddr1 = (RecommendSpot) paramObject1;
            RecommendSpot localAddr2 = (RecommendSpot) paramObject2;
            double d1 = localAddr1.getPosition().latitude;
            double d2 = localAddr2.getPosition().latitude;
            return Double.compare(d1, d2);
        }
    }

    /**
     * Routes map camera events into the synchronized handlers above.
     */
    public final class CameraChangeHandler implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            handleCameraChange(cameraPosition);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // The callback makes a settled map at or above zoomLevel lead to a full recommendation
            // request at its target.
            onCameraChangeFinishInternal(cameraPosition, new LatLngCallback() {
                @Override
                public void onLatLng(LatLng position) {
                    requestRecommendSport(position);
                }
            });
        }
    }

    /**
     * Returning true tells AMap the click was handled, for every marker, whether it is a spot or
     * not.
     */
    public final class MarkerClickHandler implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            handleMarkerClick(marker);
            return true;
        }
    }

    /**
     * 推荐地址Marker的不同状态显示模式
     */
    public class RecommendSpotDisplayMode {
        /**
         * Passed as is to requester.setLoadMode by setRecommendSpotDisplayMode.
         */
        public static final int ONLY_CUSTOM = 1;
        public static final int ALL = 2;
    }

    /**
     * Links overlay area events to the spot list.
     */
    public final class AreaSelectHandler implements AreaOverlayManager.AreaSelectListener {
        @Override
        public void onAreaSelected(AreaSelection area) {
            // The selected area's spots are applied like a network result: an empty list clears
            // the spots and reverse-geocodes, anything else goes through the zoom gate and attach
            // logic.
            List<RecommendSpotInfo> list = PickupSpotUtils.toSpotInfos(area.getSpots());

            applyRecommendSpots(list);

            // The listener is told only after the spots have been applied.
            if (areaChangedListener != null) {
                areaChangedListener.onSelectedArea(area.getAreaInfo());
            }
        }

        @Override
        public void onAreaCleared() {
            // Clearing an area removes the spots but leaves the attached flag as it is.
            clearRecommendSpots();
        }
    }

    /**
     * Returning false keeps the map from attaching to the tapped spot.
     */
    public interface OnRecommendSpotClickListener {
        boolean onRecommendSpotClick(RecommendSpotInfo info);
    }

    /**
     * Returning true makes the manager skip its own pin jump and the request that follows it.
     */
    public interface PinMarkerAnimationCallback {
        boolean handleAnimation(Marker pinMarker, LatLng latLng);
    }

    /**
     * Called on the camera-finish paths that do not lead on to a pin jump or attach.
     */
    public interface CameraChangeFinishCallback {
        void onChangeFinish(CameraPosition cameraPosition);
    }
}
