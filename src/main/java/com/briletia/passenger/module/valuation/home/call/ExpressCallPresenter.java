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
import com.briletia.passenger.baselib.router.IBusinessArouterService;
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
import app.express.call.callback.BubbleSensorDismissListener;
import app.express.call.callback.CreateOrderDialogListener;
import app.common.listener.TwoButtonAlertDialog;
import app.pay.express.prepay.callback.AdvancePayDialog;
import app.ui.animation.CallWaitCallback;
import app.express.call.callback.AvailableTimeCallback;
import app.express.call.callback.CallAddressAction;
import app.express.call.callback.ExpressFlagCallback;
import app.express.call.callback.SecretFreeGuidanceCallback;
import app.callback.ResultCallback;
import app.callback2.ServiceRouter;
import app.express.call.callback.CostTimeComparator;
import app.express.call.callback.FlightMinuteSelectListener;
import app.express.call.callback.NotFinishOrderConsumer;
import app.express.call.callback.RouteEstimateConsumer;
import app.express.call.callback.SpecialExpensesCallback;
import app.booking.dialog.WheelPicker;
import app.util.CommonHelper;
import app.valuation.detainment.WechatPayGuideDialog;
import app.express.call.callback.FinishedOrderPredicate;
import com.briletia.passenger.base.entity.ListEntity;
import com.briletia.passenger.baselib.data.entity.OrderedPriceEntity;
import com.briletia.passenger.business.data.FlightMinuteEntity;
import com.briletia.passenger.business.entity.NewUserAwardEntity;
import com.briletia.passenger.business.entity.NotFinishOrderEntity;
import com.briletia.passenger.module.valuation.R;
import io.reactivex.Observable;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import app.express.call.callback.AddressResultConsumer;
import app.express.call.callback.ErrorViewConsumer;
import app.express.call.callback.EstimateCallback;
import app.express.call.callback.ExpressCallConfirmFragment;
import app.express.call.callback.ExpressRouteCallback;
import app.ads.animation.BusinessDataSyncHelper;
import app.ui.animation.ExpressCallHelper;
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
    /**
     * Set after the first resume; later resumes come back from another page.
     */
    private boolean resumed;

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
            // With stops the map keeps the new point list for its route (CallAddressAction).
            mapRequestService.setAddresses(addresses, true, way.isEmpty() ? new ExpressRouteCallback(this, origin, dest, way)
                    : new CallAddressAction(this, addresses, origin, dest, way));
        } else if (MapUtils.isValidLatLng(dest.getLatlng())) {
            requestRoutePrice(origin, dest, way);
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
        if (fromMap) {
            // The map is fitted to the route once it is drawn.
            disposables.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                    .compose(RxTransformers.<Long>observableTransformer())
                    .subscribe(new RouteEstimateConsumer(this), error -> CommonUtilsKt.logDefault(logTag, "locate " + error)));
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

    /**
     * Back from another page (the passenger chooser): the chosen passenger is shown and, when it
     * changed, the fares are estimated for it again.
     */
    public void readPassenger() {
        IBusinessArouterService business = ARouter.getInstance().navigation(IBusinessArouterService.class);
        if (business == null || repository == null || getView() == null) {
            return;
        }
        disposables.add(business.getPassenger()
                .compose(RxTransformers.<PassengerVO>observableTransformer())
                .subscribe(passenger -> {
                    String before = passengerVO != null ? passengerVO.getMobile() : null;
                    repository.bindPassenger(passenger);
                    if (!TextUtils.equals(before, passenger.getMobile())) {
                        requestValuation();
                    }
                }, error -> CommonUtilsKt.logDefault(logTag, "readPassenger " + error)));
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
        if (resumed) {
            readPassenger();
        }
        resumed = true;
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
        ExpressCallConfirmFragment view = getView();
        if (view != null) {
            // Whether to guide the rider to password-free pay is asked once a page.
            ServiceRouter.INSTANCE.checkLoginState(view.secretFreeGuided ? (ResultCallback) new ExpressFlagCallback(view)
                    : (ResultCallback) new SecretFreeGuidanceCallback(view));
        }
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
        if (result != null && result.isNeedGuideWx()) {
            // The order needs a pay guarantee: WeChat Pay score or a prepayment.
            createOrderError = error;
            createOrderResult = result;
            createOrderParam = orderParam;
            createOrderCallback = callback;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("pay_money", result.getPayAmount());
            if (!TextUtils.isEmpty(result.getWxTitle())) {
                bundle.putString("pay_guide_title", result.getWxTitle());
            }
            if (!TextUtils.isEmpty(result.getWxContent())) {
                bundle.putString("pay_guide_content", result.getWxContent());
            }
            WechatPayGuideDialog dialog = new WechatPayGuideDialog();
            dialog.setArguments(bundle);
            dialog.setListener(getView());
            dialog.show(getView().getChildFragmentManager(), "wechatPayGuide");
            return;
        }
        if (result != null && !TextUtils.isEmpty(result.getPopContent())) {
            // The server asks the rider to confirm the order: her confirm sends its code back with
            // the order (confirmCode); asked again for that code, the order is made anyway.
            TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(getView().requireContext(), result.getPopTitle(),
                    result.getPopContent(), getView().getString(R.string.cancel), getView().getString(R.string.press_to_call));
            dialog.setConfirmClickListener(requestId != error.getErrCode() ? new BubbleSensorDismissListener(this, error.getErrCode())
                    : new CreateOrderDialogListener(this, orderParam, callback));
            dialog.show();
            return;
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.showShortText(error.getMessage());
        }
    }

    //================before the order===============

    /**
     * A rider with a trip still to pay is stopped before a second order: the rider's unfinished
     * trips are read first and NotFinishOrderConsumer offers to pay those waiting for payment;
     * with none, the order goes on.
     */
    public void checkNotFinishOrders(Runnable placeOrder) {
        ModelNetMap params = new ModelNetMap("passenger/v10/route/notFinishList", getNetGroup());
        params.put("currPage", 1);
        params.put("pageSize", 10);
        AppCommonUtils.getTripApi().request(params, new NetCallback<ListEntity<NotFinishOrderEntity>>() {
            @Override
            public void onSuccess(@NotNull String tag, int code, @Nullable ListEntity<NotFinishOrderEntity> data, @NotNull String msg) {
                if (getView() == null) {
                    return;
                }
                List<NotFinishOrderEntity> all = data != null && data.getList() != null ? data.getList() : new ArrayList<NotFinishOrderEntity>();
                disposables.add(Observable.fromIterable(all).filter(FinishedOrderPredicate.INSTANCE).toList()
                        .subscribe(unpaid -> {
                            if (unpaid.isEmpty()) {
                                placeOrder.run();
                            } else {
                                new NotFinishOrderConsumer(ExpressCallPresenter.this).accept(unpaid);
                            }
                        }, error -> CommonUtilsKt.logDefault(logTag, "notFinishList " + error)));
            }

            @Override
            public void onError(@NotNull String tag, int code, @NotNull String msg) {
                // Without the list the order goes on; the server refuses it if it must.
                if (getView() != null) {
                    placeOrder.run();
                }
            }
        });
    }

    /**
     * The presenter works with the page's repository and the page is alive.
     */
    public boolean isReady(ExpressCallContract contract) {
        return contract != null && contract == repository && getView() != null && getView().isRepositoryReady();
    }

    //================booking===============

    public BusinessType getBusinessType() {
        return getView() != null ? getView().businessType : null;
    }

    public void setiIsOrderPretime(boolean pretime) {
        setAdvanceBooking(pretime);
        if (!pretime) {
            departureTimeOffset = 0L;
        }
    }

    public boolean hasBooking() {
        return isAdvanceBooking() && departureTimeOffset > 0;
    }

    /**
     * An airport departure leaves now: its departure time is dropped.
     */
    public void resetLeavingTime() {
        departureTimeOffset = 0L;
        setAdvanceBooking(false);
    }

    /**
     * A ride that leaves now shows its route: the page's map becomes the route map.
     */
    public void switchToCallMap() {
        if (getView() == null || !(getView().getActivity() instanceof CallWaitActivity)) {
            return;
        }
        CallWaitActivity activity = (CallWaitActivity) getView().getActivity();
        activity.businessType = getView().businessType;
        activity.switchCallMapFragment(getOriginAddress().getLatlng(), getAllAddresses(), false);
        if (activity.routeMapFragment != null) {
            mapRequestService = activity.routeMapFragment;
        }
    }

    /**
     * 可预约时间（城市、出发地）
     */
    public void requestAppointmentInfo() {
        ModelNetMap params = new ModelNetMap("passenger/v1/appointment", getNetGroup());
        AddressEntity origin = getOriginAddress();
        params.put("cityId", origin.getCityCode());
        params.put("longitude", origin.getLng());
        params.put("latitude", origin.getLat());
        AppCommonUtils.getPassengerApi().request(params, new AvailableTimeCallback(this));
    }

    /**
     * 接机：航班落地后多少分钟接驾，FlightMinuteSelectListener 记下所选并重新预估
     */
    public void selectFlightTime() {
        ModelNetMap params = new ModelNetMap("flight/v1/optionalMinutes", getNetGroup());
        AppCommonUtils.getPassengerApi().request(params, new NetCallback<List<Integer>>() {
            @Override
            public void onSuccess(@NotNull String tag, int code, @Nullable List<Integer> minutes, @NotNull String msg) {
                ExpressCallConfirmFragment view = getView();
                if (view == null || view.isFragmentGone() || code != 200 || minutes == null || minutes.isEmpty()) {
                    return;
                }
                List<FlightMinuteEntity> entities = new ArrayList<>();
                String[] names = new String[minutes.size()];
                for (int i = 0; i < minutes.size(); i++) {
                    FlightMinuteEntity entity = new FlightMinuteEntity();
                    entity.setMinute(minutes.get(i));
                    entity.setName(minutes.get(i) + "分钟");
                    entities.add(entity);
                    names[i] = entity.getName();
                }
                new WheelPicker(view.requireContext(), view.getString(R.string.pickup_select_book_time_flight_arriver), names,
                        true, new FlightMinuteSelectListener(view, entities)).show();
            }

            @Override
            public void onError(@NotNull String tag, int code, @NotNull String msg) {
                ToastUtils.showShortText(msg);
            }
        });
    }

    //================route and fares===============

    /**
     * Fits the map to the planned route.
     */
    public void locateSuitableMap() {
        if (mapRequestService != null && mapRequestService.map != null) {
            int padding = AppCommonUtils.dpToPx(40f);
            mapRequestService.zoomToFit(padding, padding);
        }
    }

    /**
     * Special expenses of the estimated car types (compensation, toll rules, stay coupons, the new
     * rider's award), kept by SpecialExpensesCallback.
     */
    public void requestSpecialExpenses() {
        if (repository == null) {
            return;
        }
        ModelNetMap params = new ModelNetMap("route/v1/valuation/specialExpenses", getNetGroup());
        params.put("bubblingId", carTypeListResp != null ? carTypeListResp.getBubblingId() : "");
        params.put("areaCode", getOriginAddress().getAdCode());
        repository.getDialogHelper().request(params, new SpecialExpensesCallback(this));
    }

    /**
     * Opens the new rider's award page of the estimate.
     */
    public void showNewCustomerDetail() {
        NewUserAwardEntity award = ExpressCallHelper.superCommonData != null ? ExpressCallHelper.superCommonData.getNewUserAward() : null;
        if (award != null && !TextUtils.isEmpty(award.getJumpLinkUrl())) {
            CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", award.getJumpLinkUrl());
        }
    }

    /**
     * Without a map to plan on, the server plans the route: the fastest of its paths gives the
     * planned trip and time (OrderedPriceCallback), then the fares are estimated.
     */
    public void requestRoutePrice(AddressEntity origin, AddressEntity dest, List<AddressEntity> way) {
        if (repository == null) {
            return;
        }
        ModelNetMap params = new ModelNetMap(repository.getRoutePriceUrl(), getNetGroup());
        params.put("originLat", origin.getLat());
        params.put("originLng", origin.getLng());
        params.put("destLat", dest.getLat());
        params.put("destLng", dest.getLng());
        AppCommonUtils.getPassengerApi().request(params, new OrderedPriceCallback(origin, dest, way));
    }

    public class OrderedPriceCallback implements NetCallback<OrderedPriceEntity> {
        final AddressEntity origin;
        final AddressEntity dest;
        final List<AddressEntity> way;

        OrderedPriceCallback(AddressEntity origin, AddressEntity dest, List<AddressEntity> way) {
            this.origin = origin;
            this.dest = dest;
            this.way = way;
        }

        @Override
        public void onSuccess(@NotNull String tag, int code, @Nullable OrderedPriceEntity data, @NotNull String msg) {
            PathInfo info = null;
            if (code == 200 && data != null && data.getPaths() != null && !data.getPaths().isEmpty()) {
                List<OrderedPriceEntity.OrderedPricePath> paths = new ArrayList<>(data.getPaths());
                Collections.sort(paths, new CostTimeComparator(this));
                OrderedPriceEntity.OrderedPricePath fastest = paths.get(0);
                info = new PathInfo();
                info.setRouteId(data.getRouteID());
                info.setSctxUuid(data.getRouteID());
                info.setPlanTime(MapUtils.secondsToMinutes(fastest.getCostTime()));
                info.setPlanTrip(Math.round(fastest.getDistance() / 100d) / 10d);
            }
            pathInfo = info;
            handleRouteEvaluate(info, origin, dest, way, false);
        }

        @Override
        public void onError(@NotNull String tag, int code, @NotNull String msg) {
            handleRouteEvaluate(null, origin, dest, way, false);
        }
    }

    //================pay guarantee===============

    /** The order that waits for a pay guarantee (WechatPayGuideDialog), to be placed again. */
    public RequestErrorException createOrderError;
    public ExpressCreateOrderEntity createOrderResult;
    public ExpressCreateOrderParamEntity createOrderParam;
    public Action1 createOrderCallback;

    /**
     * The order needs a pay guarantee: the rider prepays it on the advance payment page.
     */
    public void showPrepayDialog(RequestErrorException error, ExpressCreateOrderEntity result) {
        ExpressCallConfirmFragment view = getView();
        if (view == null || result == null || TextUtils.isEmpty(result.getRoutePlanUuid())) {
            return;
        }
        AdvancePayDialog dialog = AdvancePayDialog.newInstance(TextUtils.isEmpty(result.getPrePayNo()) ? result.getAdvanceSerial() : result.getPrePayNo(),
                result.getPayAmount(), result.getRoutePlanUuid(), 1);
        // Once paid, the route goes to the map and the rider to the trip (CallWaitCallback).
        dialog.setPayDialogListener(new CallWaitCallback(view.requireActivity(), pathInfo,
                view.getActivity() instanceof CallWaitActivity ? ((CallWaitActivity) view.getActivity()).routeMapFragment : null,
                result.getRoutePlanUuid(), view.addressLayout));
        dialog.show(view.getChildFragmentManager(), "advancePayDialog");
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
