/*
 * Builds and sends the network requests behind the elderly quick-call screen: route estimate, fare
 * valuation, nearest-car lookup and order creation. Shared trip state lives in the HomeManager
 * singleton held as callState. That state covers origin and destination, passenger, planTrip and
 * planTime, and both this presenter and other code read and write it. estimateRoute must run
 * before createOrder, because it fills planTrip and planTime and creates the orderInfo that
 * createOrder's success path writes the new order id into. Map work goes through mapController,
 * which is set from outside and cast to CallWaitMapFragment at every use. Subscriptions are
 * collected in disposables and cleared when the lifecycle owner is destroyed.
 */
package com.briletia.elderly.business.call;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.t3.common.map.entity.T3LatLng;
import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.passenger.business.data.ExpressCreateOrderEntity;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.base.entity.vo.PassengerVO;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;
import com.briletia.passenger.router.IMapArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;
import com.briletia.passenger.service.entity.UserInfo;
import com.briletia.passenger.service.router.IUserCenterArouterService;

import app.common.AppCommonUtils;
import app.common.DeviceInfo;
import app.common.NetworkUtils;
import app.net.callback.NetCallback;
import app.elderly.call.CarTypeListCallback;
import app.elderly.call.ElderlyCallFragment;
import app.elderly.call.ErrorMessageConsumer;
import app.elderly.call.ExpressOrderCreateCallback;
import app.elderly.call.NearestCarPollingCallback;
import app.elderly.call.PriceEstimateConsumer;
import app.elderly.call.SpotCoordinateListToken;
import elderly.home.address.LocationState;
import elderly.fastcall.OrderFailDialogs;
import app.callback2.LocationStore;
import app.callback2.ServiceRouter;
import app.util2.Action1;
import app.util2.IoThrottleTransformer;
import app.util2.JsonUtils2;
import app.util2.RxTransformers;
import app.log.CommonUtilsKt;
import app.map.marker.CallWaitMapFragment;
import app.map.marker.Tag;
import app.map.spot.MapUtils;
import app.order.entity.OrderBaseInfoEntity;
import app.router.RouterBody;
import app.home.HomeManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElderlyCallPresenter extends BasePresenter<ElderlyCallFragment> {

    public boolean isLoading;
    /**
     * Starts true and is set to false in onPause; nothing in this class sets it back to true.
     */
    public boolean visible = true;
    /**
     * Holds the reverse-geocode subscription made in estimateRoute; clear() in onDestroy drops it
     * so its consumers no longer run after the owner is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public boolean autoRefresh = true;

    /**
     * createOrder takes its own selectedServices parameter, which shadows this field inside that
     * method.
     */
    public final List<Integer> selectedServices = new ArrayList<>();

    //================model===============
    public HomeManager callState;
    /**
     * Declared as Tag, but every use casts it to CallWaitMapFragment; while it is null, map
     * updates in queryNearestCar and checkRoute are skipped.
     */
    public Tag mapController;

    //================router===============
    public IMapArouterService mapService;
    public IUserCenterArouterService userCenterService;


    /**
     * Created fresh by estimateRoute; createOrder's success path stores the new order uuid in it.
     */
    public OrderBaseInfoEntity orderInfo;

    /**
     * Both router services are looked up once through ARouter here and kept for the presenter's
     * lifetime.
     */
    @Inject
    public ElderlyCallPresenter(ElderlyCallFragment view) {
        super(view);
        callState = HomeManager.getInstance();
        mapService = ARouter.getInstance().navigation(IMapArouterService.class);
        userCenterService = ARouter.getInstance().navigation(IUserCenterArouterService.class);
    }


    @Nullable
    @Override
    public Class<?>[] moduleNameByRouter() {
        // Registering the map service here is what lets responseByRouter receive its events.
        return new Class[]{IMapArouterService.class};
    }


    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        visible = false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // clear() disposes the current subscriptions but leaves the container usable for later
        // adds.
        disposables.clear();
    }

    /**
     * 创建订单--快速叫车
     */
    public final void createOrder(final ExpressCreateOrderParamEntity createOrderParam, final Action1<Boolean> callback, List<Integer> selectedServices) {
        // The stored passenger is replaced by the logged-in user only when there is none, or when
        // its mobile is non-empty and equal to the user's; a passenger with an empty or different
        // mobile is kept.
        UserInfo person = userCenterService.getUserInfo();
        if (person != null) {
            if (callState.getPassenger() == null || (callState.getPassenger() != null
                    && !TextUtils.isEmpty(callState.getPassenger().getMobile())
                    && callState.getPassenger().getMobile().equals(person.getMobile()))) {
                callState.passenger = PassengerVO.createFrom(person);
            }
        }
        // Fields are gathered in a plain map and copied into the request with putAll at the end.
        ModelNetMap params = new ModelNetMap("passenger/care/v1/route/create", getNetGroup());
        Map<String, Object> content = new HashMap<>();
        AddressVO originAddress = callState.originAddressVO;
        content.put("originAddress", originAddress.getTitle());
        content.put("originDetailAddress", originAddress.getAddress());
        content.put("originCity", originAddress.getCity());
        // Coordinates are sent as strings by concatenating with "".
        content.put("originLat", originAddress.getLat() + "");
        content.put("originLng", originAddress.getLng() + "");
        content.put("originAreaCode", originAddress.getAdCode());
        //地图点的地址uid为空
        if (!originAddress.isFromMapPoint()) {
            content.put("originUID", originAddress.getUid());
        } else {
            content.put("originUID", "");
        }
        // customPointFlag is only sent when the origin has a non-empty custom id.
        if (!TextUtils.isEmpty(originAddress.getCustomId())) {
            content.put("customPointFlag", originAddress.getCustomId());
        }
        AddressVO destAddress = callState.getDestinationAddressVO();
        content.put("destAddress", destAddress.getTitle());
        content.put("destDetailAddress", destAddress.getAddress());
        content.put("destGDFlag", destAddress.isDeriveGaode());
        content.put("destCity", destAddress.getCity());
        content.put("destAreaCode", destAddress.getAdCode());
        // Overwrites the destCity just put, so a null city goes out as an empty string; originCity
        // has no such fallback.
        if (destAddress.getCity() == null) {
            content.put("destCity", "");
        }
        content.put("destLat", destAddress.getLat() + "");
        content.put("destLng", destAddress.getLng() + "");
        if (!destAddress.isFromMapPoint()) {
            content.put("destUID", destAddress.getUid());
        } else {
            content.put("destUID", "");
        }

        PassengerVO passenger = callState.getPassenger();
        // The real name is preferred; an empty name falls back to the nickname.
        if (!TextUtils.isEmpty(passenger.getName())) {
            content.put("actualPasNam", callState.getPassenger().getName());
        } else {
            content.put("actualPasNam", callState.getPassenger().getNickName());
        }
        content.put("actualPasMob", passenger.getMobile());
        // planTime and planTrip are the values estimateRoute stored on callState.
        content.put("planDuration", callState.planTime);
        content.put("typeTimeNew", "1");
        content.put("typeTrip", createOrderParam.getTypeTrip());
        content.put("planTrip", callState.planTrip);
        content.put("departTime", "" + System.currentTimeMillis());
        //取坐标 - 乘客当前位置
        LocationStore.LocationInfo2 locationInfo = LocationStore.INSTANCE.getOriginLocation();
        content.put("passengerLatDb", locationInfo.getLat());
        content.put("passengerLngDb", locationInfo.getLng());
        content.put("confirmCreate", false);
        content.put("riskImei", DeviceInfo.getImei());
        content.put("systemVersion", android.os.Build.VERSION.RELEASE);
        content.put("deviceType", "1");

        content.put("totalFare", 0);
        content.put("serviceModel", 2);

        content.put("addressUuid", destAddress.getUuid());

        StringBuilder builder = new StringBuilder();
        // Joins the codes with commas and no trailing comma, e.g. [3, 7, 12] gives "3,7,12"; a
        // null or empty list sends "".
        if (selectedServices != null && selectedServices.size() > 0) {
            for (int i = 0; i < selectedServices.size(); i++) {
                builder.append(selectedServices.get(i));
                if (i < selectedServices.size() - 1) {
                    builder.append(",");
                }
            }
        }
        content.put("checkCode", builder.toString());
        params.putAll(content);
        // onStart reports true and onComplete reports false, so the callback can show and hide a
        // loading state around the request.
        AppCommonUtils.getTripApi().request(params, new NetCallback<ExpressCreateOrderEntity>() {
            @Override
            public void onComplete(@NotNull String url) {
                if (callback != null) {
                    callback.call(false);
                }
            }

            @Override
            public void onStart(@NotNull String url) {
                if (callback != null) {
                    callback.call(true);
                }
            }

            @Override
            public void onError(@NotNull String url, int code, @NotNull String msg) {
                // Errors are dropped once the view is detached, since the failure dialog needs it.
                if (getView() == null) {
                    return;
                }
                // The failure handling gets a callback built from this presenter, the original
                // request parameters and the caller's callback.
                OrderFailDialogs.handleCreateOrderFail(getView(), code, msg, new ExpressOrderCreateCallback(ElderlyCallPresenter.this, createOrderParam, callback));
            }

            @Override
            public void onSuccess(@NotNull String url, int code, @Nullable ExpressCreateOrderEntity data, @NotNull String msg) {
                // A reply counts as success only with code 200 and a body; anything else goes
                // through onError, so it gets the same dialog handling.
                if (code == 200 && data != null) {
                    LocationState.locating = false;

                    callState.setOrderId(data.getUuid());
                    // Relies on estimateRoute having created orderInfo earlier.
                    orderInfo.setOrderUuid(data.getUuid());
                    AddressVO originAddress = callState.originAddressVO;
                    if (getView() != null) {
                        getView().disposeRequest();
                        // Request code 200 matches the check in
                        // ElderlyCallWaitActivity.onActivityResult, which closes the waiting
                        // screen when the detail screen returns 400.
                        ARouter.getInstance().build("/elderly_order_detail/home").withString("ORDER_ID", data.getUuid())
                                .withParcelable("key_latlng", new T3LatLng(originAddress.getLat(), originAddress.getLng()))
                                .withBoolean("key_jump", true)
                                .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                                .navigation(getView().getActivity(), 200);

                        getView().hasPendingAction = false;
                    }
                } else {
                    onError(url, code, msg);
                }
            }
        });
    }

    /**
     * 查询附近车辆位置
     */
    public void queryNearestCar(double lng, double lat) {
        // Zero or negative values are treated as no position, e.g. (0, 0) sends nothing; this also
        // drops any west or south coordinate.
        if (lat <= 0 || lng <= 0) {
            return;
        }
        ModelNetMap params = new ModelNetMap("common/v1/nearestCarAll", getNetGroup());
        params.put("lng", lng);
        params.put("lat", lat);
        List<Integer> types = new ArrayList<>();
        // Without an attached view the business-type list is sent empty.
        if (getView() != null) {
            types.add(CarType.getType(CarType.EXPRESS));
        }
        params.put("businessTypes", types);
        AppCommonUtils.getPassengerApi().request(params, new NetCallback<String>() {
            @Override
            public void onStart(@NotNull String url) {

            }

            @Override
            public void onSuccess(@NotNull String url, int code, @Nullable String data, @NotNull String msg) {
                if (code == 200) {
                    Map<String, Object> map = new HashMap<>();
                    List<T3LatLng> entityList = JsonUtils2.INSTANCE.fromJsonType(data, new SpotCoordinateListToken(this).getType());
                    // The first car of a non-empty reply is shown; an empty or missing list
                    // clears the marker with (0, 0).
                    if (entityList != null && !entityList.isEmpty()) {
                        T3LatLng spotCoordinateEntity = entityList.get(0);
                        if (spotCoordinateEntity != null) {
                            map.put("LAT", spotCoordinateEntity.lat);
                            map.put("LNG", spotCoordinateEntity.lng);
                        }
                    }
                    if (mapController != null) {
                        // Both keys are present only when the first entry was non-null; otherwise
                        // (0, 0) is passed.
                        if (map.containsKey("LNG") && map.containsKey("LAT")) {
                            ((CallWaitMapFragment) mapController).updateNearestCar(((Double)map.get("LNG")).doubleValue(), ((Double)map.get("LAT")).doubleValue());
                        } else {
                            ((CallWaitMapFragment) mapController).updateNearestCar(0,0);
                        }
                    }

                }
            }

            @Override
            public void onComplete(@NotNull String url) {

            }

            @Override
            public void onError(@NotNull String url, int errCode, @Nullable String errMsg) {

            }
        });
    }

    /**
     * 预估 + 完成地址填充
     */
    public final void estimateRoute(String route, AddressVO originAddress) {
        // Expects "meters,seconds,toll", e.g. "12345,900,6": 12345 / 1000 = 12.345, formatted to
        // one decimal as "12.3" and parsed to 12.3 km; 900 seconds go through
        // MapUtils.secondsToMinutes; the toll is 6.
        String[] routes = route.split(",");
        // {里程（米），时间（秒），过路费（元）}
        if (routes.length < 3) {
            return;
        }

        // A fixed Locale.CHINA keeps '.' as the decimal separator so parseDouble can read the
        // formatted text back.
        double distance = Double.parseDouble(String.format(Locale.CHINA, "%.01f", Double.valueOf(routes[0]) / 1000));
        int time = MapUtils.secondsToMinutes(Integer.parseInt(routes[1]));
        CommonUtilsKt.logDefault("a_route", "预估里程 route 函数： " + distance);
        CommonUtilsKt.logDefault("a_route", "预估时长 route 函数： " + time);
        callState.setPlanTrip(distance);
        callState.setPlanTime(time);

        // Replaced on every estimate, so any order uuid stored earlier is lost.
        orderInfo = new OrderBaseInfoEntity();
        orderInfo.setTollCost(Integer.valueOf(routes[2]));

        CommonUtilsKt.logDefault("a_route", "预估费用 route 函数： " + Integer.valueOf(routes[2]));

        // Reverse-geocodes the origin; results go to PriceEstimateConsumer, errors go to
        // ErrorMessageConsumer, and the subscription is kept in disposables.
        Observable observable = mapService.reverseGeocode(originAddress.getLatlng());
        RxTransformers.observableTransformer();
        disposables.add(
                observable
                        .compose(IoThrottleTransformer.INSTANCE)
                        .subscribe(new PriceEstimateConsumer(this),
                                new ErrorMessageConsumer(this)));
    }

    /**
     * 预估价格: the fare of the planned route (route/v1/valuation); CarTypeListCallback shows it and
     * enables the call button.
     */
    public void queryCarTypeList() {
        AddressVO origin = callState.originAddressVO;
        AddressVO dest = callState.getDestinationAddressVO();
        // Either address missing means no valuation request is sent.
        if (origin == null || dest == null) {
            return;
        }
        ModelNetMap params = new ModelNetMap("route/v1/valuation", getNetGroup());
        params.put("originLat", origin.getLat());
        params.put("originLng", origin.getLng());
        params.put("originAreaCode", origin.getAdCode());
        params.put("destLat", dest.getLat());
        params.put("destLng", dest.getLng());
        params.put("destAreaCode", dest.getAdCode());
        params.put("planTrip", callState.planTrip);
        params.put("planDuration", callState.planTime);
        // The trip type is fixed at 1 here, while createOrder takes it from its parameter.
        params.put("typeTrip", 1);
        params.put("departTime", "" + System.currentTimeMillis());
        params.put("serviceModel", 2);
        // The area codes are passed to the callback along with the presenter that handles the
        // reply.
        AppCommonUtils.getTripApi().request(params, new CarTypeListCallback(this, origin.getAdCode(), dest.getAdCode()));
    }

    /**
     * 查询预估距离和时间
     */
    public void checkRoute() {
        // Any exception, for example from a missing address in callState, is printed and otherwise
        // ignored.
        try {
            if (getView() == null) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                if (getView() != null) {
                    // Without a network the view is told with code 0 and message "0", and no route
                    // is requested.
                    getView().onCallError(0, "0");
                }
                return;
            }
            ArrayList<AddressEntity> addresses = new ArrayList<>();
            final AddressVO origin = callState.originAddressVO;
            // The list order is origin first, then destination, each tagged with its AddressType.
            AddressEntity originEntity = origin.toEntity();
            originEntity.setAddressType(AddressType.ORIGIN);
            addresses.add(originEntity);
            final AddressVO dest = callState.getDestinationAddressVO();
            AddressEntity destEntity = dest.toEntity();
            destEntity.setAddressType(AddressType.DESTINATION);
            addresses.add(destEntity);

            if (mapController != null) {
                // The map fragment receives both addresses and reports back through this callback,
                // which holds the presenter and both addresses.
                NearestCarPollingCallback callback = new NearestCarPollingCallback(this, origin, dest);
                ((CallWaitMapFragment) mapController).setAddresses(addresses, false, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseByRouter(@NotNull Class<?> moduleName, @Nullable RouterBody body) {
        // Only the map module's "keyUpdateAddressArrival" event is handled; its body must be a
        // String.
        if (getView() == null || body == null) return;
        if (moduleName == IMapArouterService.class) {
            if ("keyUpdateAddressArrival".equals(body.eventKey)) {
                getView().updateArrivalTime((String) body.eventBody);
            }
        }
    }

    /**
     * The address is saved to callState before the view check, so the state changes even when no
     * view is attached. Any other type, e.g. null, neither saves nor shows anything.
     */
    public void setAddress(AddressEntity addressEntity, AddressType addressType) {
        if (addressEntity == null) {
            return;
        }
        if (addressType == AddressType.ORIGIN) {
            addressEntity.setAddressType(AddressType.ORIGIN);
            saveAddress(addressEntity, false);
        } else if (addressType == AddressType.DESTINATION) {
            addressEntity.setAddressType(AddressType.DESTINATION);
            saveAddress(addressEntity, true);
        }

        if (getView() == null) {
            return;
        }

        if (addressType == AddressType.ORIGIN) {
            getView().originEntity = addressEntity;
            getView().originAddressText.setText(addressEntity.getAddressTitle());
        } else if (addressType == AddressType.DESTINATION) {
            getView().destEntity = addressEntity;
            getView().destAddressText.setText(addressEntity.getAddressTitle());
        }
    }


    /**
     * Skips the update when the new title equals the stored one, so picking the same place twice
     * keeps the existing value. Only the origin check also requires a non-empty stored title.
     * Exceptions are printed and dropped.
     */
    public void saveAddress(AddressEntity addressEntity, boolean isDest) {

        try {
            AddressVO vo = AddressVO.createFrom(addressEntity);
            if (isDest) {
                AddressVO dest = callState.getDestinationAddressVO();
                if (dest != null && dest.getTitle().equals(addressEntity.getAddressTitle())) {
                    return;
                }
                callState.setDestinationAddressVO(vo);
            } else {
                AddressVO origin = callState.originAddressVO;

                if (origin != null && !TextUtils.isEmpty(origin.getTitle()) && origin.getTitle().equals(addressEntity.getAddressTitle())) {
                    return;
                }
                callState.setOriginAddressVO(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
