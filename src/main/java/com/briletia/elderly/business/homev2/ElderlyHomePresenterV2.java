package com.briletia.elderly.business.homev2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.t3.common.map.entity.T3LatLng;
import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.business.data.ExpressCreateOrderEntity;
import com.briletia.passenger.router.IMapArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.UserInfo;
import com.briletia.passenger.service.router.ILoginRouterService;
import com.briletia.passenger.service.router.IUserCenterArouterService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.callback2.LocationStore;
import app.callback2.ServiceRouter;
import app.common.AppCommonUtils;
import app.common.DeviceInfo;
import app.home.HomeManager;
import app.net.callback.NetCallback;
import app.util2.IoThrottleTransformer;
import elderly.fastcall.CareCallSelectionAction;
import elderly.fastcall.ElderlyFastCallFragment;
import elderly.fastcall.LocationConsumer;
import elderly.fastcall.LocationErrorConsumer;
import elderly.fastcall.OrderFailDialogs;
import elderly.home.address.LocationState;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 老年人首页（一键叫车）Presenter: locates the origin and creates a care order from it alone; the
 * destination is set later on the order detail page.
 */
public class ElderlyHomePresenterV2 extends BasePresenter<ElderlyFastCallFragment> {

    /** Origin of the next call; null until located or chosen. */
    public AddressEntity originEntity;
    /** Codes the user already confirmed for this call; sent as checkCode. */
    public final List<Integer> checkCodes = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    /** The running reverse geocode, replaced by each new location. */
    public Disposable subscription;
    public HomeManager callState;
    public IMapArouterService mapService;
    public IUserCenterArouterService userCenterService;

    @Inject
    public ElderlyHomePresenterV2(@NotNull ElderlyFastCallFragment view) {
        super(view);
        callState = HomeManager.getInstance();
        mapService = ARouter.getInstance().navigation(IMapArouterService.class);
        userCenterService = ARouter.getInstance().navigation(IUserCenterArouterService.class);
    }

    /**
     * Hands the retry of a create-order failure back to the presenter (see CareCallSelectionAction).
     */
    public static class PresenterListener {
        public final ElderlyHomePresenterV2 presenter;

        public PresenterListener(ElderlyHomePresenterV2 presenter) {
            this.presenter = presenter;
        }
    }

    public boolean isViewActive() {
        return getView() != null && getView().getActivity() != null && !getView().getActivity().isFinishing();
    }

    /** The title when there is one, else the detailed address. */
    public String getDisplayAddress(AddressEntity address) {
        if (address == null) {
            return "";
        }
        return TextUtils.isEmpty(address.getAddressTitle()) ? address.getAddress() : address.getAddressTitle();
    }

    /** The elderly user is the signed-in rider of this page; the bottom bar's calls are theirs. */
    public boolean isElderlyUser() {
        return ServiceRouter.isLoggedIn();
    }

    /** Shows or hides the bottom bar (exact call, care hotline). */
    public void setBottomBarVisible(boolean visible) {
        if (getView() != null && getView().getView() != null) {
            getView().getView().findViewById(R.id.layout_bottom_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Signed-out users are sent to the login page first. */
    public void checkLoginAndShow() {
        if (!ServiceRouter.isLoggedIn() && getView() != null) {
            ARouter.getInstance().navigation(ILoginRouterService.class).openLoginPage(getView().getActivity(), 0);
        }
    }

    /** Current location -> LocationConsumer, which looks up the address around it. */
    public void loadOriginAddress() {
        disposables.add(mapService.getCurrentLocation()
                .map(AddressVO::createFrom)
                .compose(IoThrottleTransformer.INSTANCE)
                .subscribe(new LocationConsumer(this), new LocationErrorConsumer(this)));
    }

    /** 一键叫车: creates the order from the origin only. */
    public void createOrder(List<Integer> codes) {
        AddressEntity origin = originEntity;
        if (origin == null || TextUtils.isEmpty(origin.getAddressTitle())) {
            if (getView() != null) {
                getView().callRequested = false;
                getView().originAddressView.setAddress(getView().getString(R.string.elderly_location_fail));
            }
            return;
        }
        ModelNetMap params = new ModelNetMap("passenger/care/v1/route/create", getNetGroup());
        params.put("originAddress", origin.getAddressTitle());
        params.put("originDetailAddress", origin.getAddress());
        params.put("originCity", origin.getCity());
        params.put("originLat", origin.getLat() + "");
        params.put("originLng", origin.getLng() + "");
        params.put("originAreaCode", origin.getAdCode());
        params.put("originUID", origin.isFromMapPoint == 0 ? origin.getUid() : "");
        UserInfo user = userCenterService == null ? null : userCenterService.getUserInfo();
        if (user != null) {
            params.put("actualPasNam", TextUtils.isEmpty(user.getRealName()) ? user.getNickname() : user.getRealName());
        }
        params.put("actualPasMob", ServiceRouter.getUserMobile());
        params.put("typeTimeNew", "1");
        params.put("typeTrip", 1);
        params.put("departTime", "" + System.currentTimeMillis());
        LocationStore.LocationInfo2 location = LocationStore.INSTANCE.getOriginLocation();
        params.put("passengerLatDb", location.getLat());
        params.put("passengerLngDb", location.getLng());
        params.put("confirmCreate", false);
        params.put("riskImei", DeviceInfo.getImei());
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("deviceType", "1");
        params.put("totalFare", 0);
        params.put("serviceModel", 2);
        params.put("checkCode", TextUtils.join(",", codes));
        AppCommonUtils.getTripApi().request(params, new NetCallback<ExpressCreateOrderEntity>() {
            @Override
            public void onStart(@NotNull String url) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(@NotNull String url, int code, @Nullable ExpressCreateOrderEntity data, @NotNull String msg) {
                if (code != 200 || data == null) {
                    onError(url, code, msg);
                    return;
                }
                LocationState.locating = false;
                callState.setOrderId(data.getUuid());
                if (getView() != null && getView().getActivity() != null) {
                    ARouter.getInstance().build("/elderly_order_detail/home").withString("ORDER_ID", data.getUuid())
                            .withParcelable("key_latlng", new T3LatLng(origin.getLat(), origin.getLng()))
                            .withBoolean("key_jump", true)
                            .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                            .navigation(getView().getActivity(), 200);
                }
            }

            @Override
            public void onError(@NotNull String url, int code, @Nullable String msg) {
                if (getView() == null) {
                    return;
                }
                OrderFailDialogs.handleCreateOrderFail(getView(), code, msg, new CareCallSelectionAction(new PresenterListener(ElderlyHomePresenterV2.this)));
            }

            @Override
            public void onComplete(@NotNull String url) {
                if (getView() != null) {
                    getView().dismissLoading();
                    getView().callRequested = false;
                }
            }
        });
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner owner) {
        super.onDestroy(owner);
        disposables.clear();
    }
}
