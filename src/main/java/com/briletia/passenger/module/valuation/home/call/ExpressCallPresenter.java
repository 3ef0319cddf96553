package com.briletia.passenger.module.valuation.home.call;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.t3.network.common.ModelNetMap;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.base.entity.vo.PassengerVO;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.base.tempdagger.RequestErrorException;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.baselib.data.entity.BusinessType;
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity;
import com.briletia.passenger.baselib.data.entity.CarTypeListResp;
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;
import com.briletia.passenger.business.data.ExpressCreateOrderEntity;
import com.briletia.passenger.module.valuation.data.PathInfo;
import com.briletia.passenger.router.IMapArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;
import com.briletia.passenger.service.entity.UserInfo;
import com.briletia.passenger.service.router.IUserCenterArouterService;

import com.google.gson.reflect.TypeToken;
import com.t3.common.map.entity.T3LatLng;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.express.call.callback.AddressResolveConsumer;
import app.express.call.callback.AddressResultConsumer;
import app.express.call.callback.ErrorViewConsumer;
import app.express.call.callback.EstimateCallback;
import app.express.call.callback.ExpressCallConfirmFragment;
import app.express.call.callback.ExpressRouteCallback;
import app.ads.animation.BusinessDataSyncHelper;
import app.common.AppCommonUtils;
import app.home.HomeManager;
import app.net.callback.NetCallback;
import app.util2.JsonUtils2;
import app.log.CommonUtilsKt;
import app.map.marker.CallWaitMapFragment;
import app.map.spot.MapUtils;
import app.util2.Action1;
import app.util2.ToastUtils;
import app.util2.RxTransformers;
import app.valuation.home.listener.ExpressCallContract;
import app.valuation.params.ValuationAddressManager;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 确认用车页 presenter：路线规划 -> 预估 -> 下单
 */
public class ExpressCallPresenter extends BasePresenter<ExpressCallConfirmFragment> {

    public final String logTag = "t3log_valuation_ExpressCallPresenter";

    //================model===============
    public CarTypeListResp carTypeListResp;
    public final OrderHolder orderHolder = new OrderHolder();
    public PassengerVO passengerVO;
    public PathInfo pathInfo;
    /**
     * -1 means no confirm code; otherwise it is sent as confirmCode with the order.
     */
    public int requestId = -1;
    private boolean advanceBooking;
    /**
     * 预约出发时间（毫秒）
     */
    public long departureTimeOffset;
    /**
     * The origin has no ad code: the destination is reverse geocoded as well before ordering.
     */
    public boolean hasNoAdCode;
    /**
     * The origin was reverse geocoded to fill its empty title or address before ordering.
     */
    public boolean isReverseGeocoding;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set when another page is opened from here; the estimate is redone when the screen is back.
     */
    public boolean needRefresh;

    //================router===============
    public IMapArouterService mapService;
    public IUserCenterArouterService userCenterService;
    /**
     * 地图页（路线规划）
     */
    public CallWaitMapFragment mapRequestService;

    /**
     * 数据获取接口（普通 / 企业）
     */
    public ExpressCallContract repository;

    @Inject
    public ExpressCallPresenter(ExpressCallConfirmFragment view) {
        super(view);
        mapService = ARouter.getInstance().navigation(IMapArouterService.class);
        userCenterService = ARouter.getInstance().navigation(IUserCenterArouterService.class);
    }

    public static String getLogTag(ExpressCallPresenter presenter) {
        return presenter.logTag;
    }

    public static OrderHolder getOrderHolder(ExpressCallPresenter presenter) {
        return presenter.orderHolder;
    }

    public static CarTypeListResp getCarTypeListResp(ExpressCallPresenter presenter) {
        return presenter.carTypeListResp;
    }

    public static void showNewUserAward(ExpressCallPresenter presenter, long expiryDateEnd, String content) {
        if (presenter.getView() != null) {
            presenter.getView().showNewUserAward(!TextUtils.isEmpty(content), expiryDateEnd, content);
        }
    }

    public static void createOrderDirect(ExpressCallPresenter presenter, ExpressCreateOrderParamEntity orderParam, Action1 callback, boolean confirmCreate) {
        presenter.executeCreateOrder(orderParam, callback, confirmCreate);
    }

    public String getLogTag() {
        return logTag;
    }

    public OrderHolder getOrderHolder() {
        return orderHolder;
    }

    public CarTypeListResp getCarTypeListResp() {
        return carTypeListResp;
    }

    public boolean isAdvanceBooking() {
        return advanceBooking;
    }

    public void setAdvanceBooking(boolean advanceBooking) {
        this.advanceBooking = advanceBooking;
    }

    public long getDepartureTimeOffset() {
        return departureTimeOffset;
    }

    public PassengerVO getPassengerVO() {
        return passengerVO;
    }

    public void setPassengerVO(PassengerVO passengerVO) {
        this.passengerVO = passengerVO;
    }

    /**
     * Without a chosen passenger the order is for the logged-in user.
     */
    public void resetBusinessState() {
        UserInfo info = userCenterService != null ? userCenterService.getUserInfo() : null;
        passengerVO = info != null ? PassengerVO.createFrom(info) : null;
    }

    /**
     * 出发地
     */
    public AddressEntity getOriginAddress() {
        return ValuationAddressManager.getInstance().getOriginAddress();
    }

    /**
     * 目的地
     */
    public AddressEntity getOriginAddressEntity() {
        return ValuationAddressManager.getInstance().getDestAddress();
    }

    /**
     * 途经点
     */
    public List<AddressEntity> getPassByAddresses() {
        return ValuationAddressManager.getInstance().getPassAddresses();
    }

    /**
     * Origin, pass-through points and destination in route order, each marked with its type.
     */
    public ArrayList<AddressEntity> getAllAddresses() {
        ArrayList<AddressEntity> addresses = new ArrayList<>();
        AddressEntity origin = getOriginAddress();
        origin.setAddressType(AddressType.ORIGIN);
        addresses.add(origin);
        for (AddressEntity pass : getPassByAddresses()) {
            pass.setAddressType(AddressType.ADDRESS_PASS);
            addresses.add(pass);
        }
        AddressEntity dest = getOriginAddressEntity();
        dest.setAddressType(AddressType.DESTINATION);
        addresses.add(dest);
        return addresses;
    }

    /**
     * The key is "expandBizLine#bizType#vehicleLevel", as collected from the chosen car types.
     */
    public boolean isSelectedCarType(String key, CarDimensionFaresEntity fare) {
        if (key == null || fare == null) {
            return false;
        }
        return key.equals(fare.getExpandBizLine() + "#" + fare.getBizType() + "#" + fare.getVehicleLevel());
    }

    /**
     * 路线规划：地图算路后回到 handleRouteEvaluate；没有路线地图时直接预估
     */
    public void calculateRoute(List<AddressEntity> passByAddresses) {
        if (getView() == null) {
            return;
        }
        AddressEntity origin = getOriginAddress();
        AddressEntity dest = getOriginAddressEntity();
        ArrayList<AddressEntity> addresses = new ArrayList<>();
        addresses.add(origin);
        if (passByAddresses != null) {
            addresses.addAll(passByAddresses);
        }
        addresses.add(dest);
        List<AddressEntity> way = passByAddresses != null ? passByAddresses : new ArrayList<AddressEntity>();
        // The route is planned on the map once its map is ready; otherwise the estimate runs
        // without a planned route.
        if (mapRequestService != null && mapRequestService.map != null && MapUtils.isValidLatLng(dest.getLatlng())) {
            mapRequestService.setAddresses(addresses, true, new ExpressRouteCallback(this, origin, dest, way));
        } else {
            handleRouteEvaluate(null, origin, dest, way, false);
        }
    }

    /**
     * The map route result is "pathId,seconds,metres".
     */
    public PathInfo parsePathInfo(String route) {
        if (TextUtils.isEmpty(route)) {
            return null;
        }
        String[] parts = route.split(",");
        if (parts.length < 3) {
            return null;
        }
        PathInfo info = new PathInfo();
        info.setSctxUuid(parts[0]);
        info.setRouteId(parts[0]);
        try {
            info.setPlanTime(MapUtils.secondsToMinutes(Integer.parseInt(parts[1].trim())));
            info.setPlanTrip(Math.round(Double.parseDouble(parts[2].trim()) / 100d) / 10d);
        } catch (NumberFormatException e) {
            CommonUtilsKt.logDefault(logTag, "parsePathInfo " + route);
        }
        return info;
    }

    /**
     * Keeps the planned trip and time of the route, then estimates from the origin; an origin
     * without an ad code is reverse geocoded first.
     */
    public void handleRouteEvaluate(PathInfo info, AddressEntity startAddress, AddressEntity endAddress, List<?> wayAddresses, boolean fromMap) {
        if (info != null) {
            orderHolder.setPlanTrip(info.getPlanTrip());
            orderHolder.setPlanDuration(info.getPlanTime());
        }
        if (startAddress == null) {
            return;
        }
        if (TextUtils.isEmpty(startAddress.getAdCode()) && mapService != null) {
            disposables.add(mapService.reverseGeocode(startAddress.getLatlng())
                    .compose(RxTransformers.<AddressEntity>observableTransformer())
                    .subscribe(new AddressResultConsumer(this), new ErrorViewConsumer(this)));
        } else {
            requestEstimate(startAddress);
        }
    }

    /**
     * 预估价格
     */
    public void requestEstimate(AddressEntity origin) {
        ExpressCallConfirmFragment view = getView();
        if (view == null || repository == null) {
            return;
        }
        if (origin != null && TextUtils.isEmpty(getOriginAddress().getAdCode())) {
            getOriginAddress().setAdCode(origin.getAdCode());
        }
        ModelNetMap map = new ModelNetMap(repository.getMLogTag(), getNetGroup());
        long departTime = isAdvanceBooking() ? departureTimeOffset : -1L;
        String originAreaCode = origin != null ? origin.getAdCode() : getOriginAddress().getAdCode();
        if (repository.attachOrderInfo(map, departTime, originAreaCode, "") == null) {
            return;
        }
        BusinessType businessType = view.businessType;
        repository.getDialogHelper().request(map, new EstimateCallback(this,
                String.valueOf(repository.getCarTypeId()),
                businessType != null ? businessType.getName() : "", 0));
    }

    /**
     * Re-runs the route and estimate with the current addresses.
     */
    public void requestValuation() {
        calculateRoute(getPassByAddresses());
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onResume(androidx.lifecycle.LifecycleOwner owner) {
        super.onResume(owner);
        if (needRefresh) {
            needRefresh = false;
            requestValuation();
        }
    }

    /**
     * The booking time was chosen: later estimates and orders depart at that time.
     */
    public void onAppointmentTimeSet() {
        departureTimeOffset = BusinessDataSyncHelper.getInstance().specialTime;
        setAdvanceBooking(departureTimeOffset > 0);
    }

    /**
     * Drops the planned route after a failed estimate, so the next estimate plans it again.
     */
    public void clearRouteInfo() {
        pathInfo = null;
        if (mapRequestService != null) {
            mapRequestService.clearRouteMarkers();
        }
    }

    /**
     * After an estimate the confirm button follows the chosen car types.
     */
    public void updateViewState(int requestCode, boolean loading, boolean success) {
        CommonUtilsKt.logDefault(logTag, "updateViewState requestCode = " + requestCode + " loading = " + loading + " success = " + success);
        if (getView() != null) {
            getView().updateConfirmButton();
        }
    }

    public void trackConfirmCall(boolean fromClick) {
        CommonUtilsKt.logDefault(logTag, "确认用车页 trackConfirmCall fromClick = " + fromClick);
    }

    /**
     * 附近车辆：查询出发地附近所选业务的车辆，只有一辆时在地图上标出
     */
    public void requestNearestCar(List<Integer> businessTypes, double lng, double lat) {
        if (lat <= 0 || lng <= 0) {
            return;
        }
        ModelNetMap params = new ModelNetMap("common/v1/nearestCarAll", getNetGroup());
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("businessTypes", businessTypes);
        AppCommonUtils.getPassengerApi().request(params, new NetCallback<String>() {
            @Override
            public void onStart(@NotNull String url) {
            }

            @Override
            public void onSuccess(@NotNull String url, int code, @Nullable String data, @NotNull String msg) {
                if (code != 200 || mapRequestService == null) {
                    return;
                }
                List<T3LatLng> cars = JsonUtils2.INSTANCE.fromJsonType(data, new TypeToken<List<T3LatLng>>() {
                }.getType());
                if (cars != null && cars.size() == 1 && cars.get(0) != null) {
                    mapRequestService.updateNearestCar(cars.get(0).lng, cars.get(0).lat);
                } else {
                    mapRequestService.updateNearestCar(0, 0);
                }
            }

            @Override
            public void onComplete(@NotNull String url) {
            }

            @Override
            public void onError(@NotNull String url, int code, @Nullable String msg) {
            }
        });
    }

    /**
     * 下单：先补全出发地区号，再创建订单
     */
    public void saveOrder(ExpressCreateOrderParamEntity orderParam, Action1 callback, boolean confirmCreate) {
        AddressEntity origin = getOriginAddress();
        hasNoAdCode = TextUtils.isEmpty(origin.getAdCode());
        isReverseGeocoding = TextUtils.isEmpty(origin.getAddressTitle()) || TextUtils.isEmpty(origin.getAddress());
        if ((hasNoAdCode || isReverseGeocoding) && mapService != null) {
            disposables.add(mapService.reverseGeocode(origin.getLatlng())
                    .compose(RxTransformers.<AddressEntity>observableTransformer())
                    .subscribe(new AddressResolveConsumer(this, orderParam, origin, callback, confirmCreate),
                            new ErrorViewConsumer(this)));
        } else {
            executeCreateOrder(orderParam, callback, confirmCreate);
        }
    }

    /**
     * 创建订单
     */
    public void executeCreateOrder(ExpressCreateOrderParamEntity orderParam, Action1 callback, boolean confirmCreate) {
        if (getView() == null || repository == null || orderParam == null) {
            return;
        }
        java.util.HashMap<String, Object> params = repository.buildParams(orderParam, confirmCreate);
        if (params == null) {
            return;
        }
        ModelNetMap map = new ModelNetMap(repository.getPhoneNumber(), getNetGroup());
        map.putAll(params);
        repository.createOrder(orderParam, callback, logTag, map);
    }

    /**
     * 下单成功：记录订单并打开订单详情
     */
    public void onCreateOrderSuccess(ExpressCreateOrderEntity result, CarType carType) {
        CommonUtilsKt.logDefault(logTag, "创建订单成功 " + result.getRoutePlanUuid());
        HomeManager.getInstance().setOrderId(result.getRoutePlanUuid());
        requestId = -1;
        if (getView() != null && getView().getActivity() instanceof CallWaitActivity) {
            ((CallWaitActivity) getView().getActivity()).jumpToDetailFragment(carType, result.getRoutePlanUuid());
        }
    }

    /**
     * 下单失败：提示服务端信息
     */
    public void handleCreateOrderError(RequestErrorException error, ExpressCreateOrderParamEntity orderParam, Action1 callback, ExpressCreateOrderEntity result) {
        CommonUtilsKt.logDefault(logTag, "创建订单失败 code = " + error.getErrCode() + " msg = " + error.getMessage());
        if (getView() == null) {
            return;
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.showShortText(error.getMessage());
        }
    }

    /**
     * 退出确认用车页
     */
    public void exit() {
        if (getView() != null) {
            getView().exitPage();
        }
    }

    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        disposables.clear();
        if (repository != null) {
            repository.destroy();
        }
        super.onDestroy(owner);
    }

    /**
     * The order being called: planned trip and time and the origin shown, kept in HomeManager.
     */
    public static class OrderHolder {
        /**
         * Set when the screen is left with back, so later results are not acted on.
         */
        public boolean backPressed;

        public double getPlanTrip() {
            return HomeManager.getInstance().planTrip;
        }

        public void setPlanTrip(double planTrip) {
            HomeManager.getInstance().setPlanTrip(planTrip);
        }

        public int getPlanDuration() {
            return HomeManager.getInstance().planTime;
        }

        public void setPlanDuration(int planDuration) {
            HomeManager.getInstance().setPlanTime(planDuration);
        }

        public AddressVO getOrigin() {
            return HomeManager.getInstance().originAddressVO;
        }

        public void updateOrigin(AddressVO origin) {
            HomeManager.getInstance().setOriginAddressVO(origin);
        }
    }
}
