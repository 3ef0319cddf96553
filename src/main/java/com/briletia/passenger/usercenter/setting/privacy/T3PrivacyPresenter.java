/*
 * Injectable presenter for PrivacySettingView that adds nothing beyond giving the view to
 * BasePresenter.
 */
package com.briletia.passenger.usercenter.setting.privacy;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.privacy.PrivacySettingView;

import javax.inject.Inject;

public class T3PrivacyPresenter  extends BasePresenter<PrivacySettingView> {

    @Inject
    public T3PrivacyPresenter(PrivacySettingView view) {
        super(view);
    }
}
