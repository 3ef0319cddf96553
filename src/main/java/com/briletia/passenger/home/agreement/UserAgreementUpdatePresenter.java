/*
 * Presenter for UserAgreementUpdateActivity. Its injected constructor only hands the activity to
 * BasePresenter, and it has no other logic.
 */
package com.briletia.passenger.home.agreement;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class UserAgreementUpdatePresenter extends BasePresenter<UserAgreementUpdateActivity>{
    @Inject
    public UserAgreementUpdatePresenter(@NotNull UserAgreementUpdateActivity activity) {
        super(activity);
    }
}
