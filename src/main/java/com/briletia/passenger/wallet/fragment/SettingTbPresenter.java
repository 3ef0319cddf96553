package com.briletia.passenger.wallet.fragment;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.wallet.openpass.pay.TbSettingFragment;

import javax.inject.Inject;

public class SettingTbPresenter extends BasePresenter<TbSettingFragment> {

    /**
     * Injected with the settings fragment, which the base presenter keeps as its view.
     */
    @Inject
    public SettingTbPresenter(TbSettingFragment view) {
        super(view);
    }
}
