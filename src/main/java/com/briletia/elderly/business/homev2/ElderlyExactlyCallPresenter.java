package com.briletia.elderly.business.homev2;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.router.IMapArouterService;
import com.briletia.passenger.service.entity.AddressEntity;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import app.home.HomeManager;
import app.util2.IoThrottleTransformer;
import elderly.fastcall.ExactlyCallAddressConsumer;
import elderly.fastcall.ExactlyCallFragment;
import elderly.fastcall.LocationFailureConsumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 老年人精准叫车 Presenter: keeps the origin (located or chosen) and the chosen destination.
 */
public class ElderlyExactlyCallPresenter extends BasePresenter<ExactlyCallFragment> {

    public AddressEntity originEntity;
    /** Destination picked from the frequent addresses or the address picker. */
    public AddressEntity selectedEntity;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Disposable subscription;
    public HomeManager callState;
    public IMapArouterService mapService;

    @Inject
    public ElderlyExactlyCallPresenter(@NotNull ExactlyCallFragment view) {
        super(view);
        callState = HomeManager.getInstance();
        mapService = ARouter.getInstance().navigation(IMapArouterService.class);
    }

    /** The title when there is one, else the detailed address. */
    public String getDisplayAddress(AddressEntity address) {
        if (address == null) {
            return "";
        }
        return TextUtils.isEmpty(address.getAddressTitle()) ? address.getAddress() : address.getAddressTitle();
    }

    /** Current location -> ExactlyCallAddressConsumer, which looks up the address around it. */
    public void loadOriginAddress() {
        disposables.add(mapService.getCurrentLocation()
                .map(AddressVO::createFrom)
                .compose(IoThrottleTransformer.INSTANCE)
                .subscribe(new ExactlyCallAddressConsumer(this), new LocationFailureConsumer(this)));
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner owner) {
        super.onDestroy(owner);
        disposables.clear();
    }
}
