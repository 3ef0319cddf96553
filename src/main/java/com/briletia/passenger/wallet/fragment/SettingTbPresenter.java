package com.briletia.passenger.wallet.fragment;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.net.client.NetRequestHandler;
import app.wallet.openpass.pay.TbSettingCallback;
import app.wallet.openpass.pay.TbSettingFragment;
import com.t3.network.common.ModelNetMap;

import javax.inject.Inject;

public class SettingTbPresenter extends BasePresenter<TbSettingFragment> {

    /**
     * Injected with the settings fragment, which the base presenter keeps as its view.
     */
    @Inject
    public SettingTbPresenter(TbSettingFragment view) {
        super(view);
    }

    /**
     * Turns T-coin deduction (sign channel 37) on (status 1) or off (0), as the sign list's other
     * switch does for its channel; requestedState is what the screen shows once the server agrees.
     */
    public void itTbCode(int status, boolean requestedState) {
        ModelNetMap map = new ModelNetMap("passenger/v1/pay/updateSignStatus", getNetGroup());
        map.put("payChannel", 37);
        map.put("status", status);
        NetRequestHandler.getProvider(null).request(map, new TbSettingCallback(this, requestedState));
    }
}
