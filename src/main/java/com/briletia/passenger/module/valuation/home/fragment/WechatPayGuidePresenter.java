/*
 * Presenter for WechatPayGuideDialog; a dependency-injection graph builds it through the @Inject
 * constructor, which passes the non-null view to BasePresenter.
 */
package com.briletia.passenger.module.valuation.home.fragment;

import androidx.annotation.NonNull;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.valuation.detainment.WechatPayGuideDialog;

import javax.inject.Inject;

public class WechatPayGuidePresenter extends BasePresenter<WechatPayGuideDialog> {

    @Inject
    public WechatPayGuidePresenter(@NonNull WechatPayGuideDialog view) {
        super(view);
        getClass().getSimpleName();
    }
}
