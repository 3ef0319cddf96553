/*
 * Presenter for the mobile-number login fragment. It passes the view to BasePresenter and also
 * looks up the user center service once, when it is built.
 */
package com.briletia.passenger.login.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.service.router.IUserCenterArouterService;

import login.ui.LoginMobileFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class LoginVerifyMobilePresenter extends BasePresenter<LoginMobileFragment> {
    public final IUserCenterArouterService userCenterService;
    @Inject
    public LoginVerifyMobilePresenter(@NotNull LoginMobileFragment view) {
        super(view);
        // The service is resolved through the ARouter singleton by its interface type, only once,
        // at construction. Because the field is final, every later use reaches the reference found
        // then.
        userCenterService= ARouter.getInstance()
                .navigation(IUserCenterArouterService.class);
    }
}
