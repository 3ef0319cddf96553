package com.briletia.passenger.usercenter.setting.problemvalidate;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

public class T3ProblemValidatePresenter extends BasePresenter<T3ProblemValidateActivity> {
    /**
     * Injected with the activity it drives, passed unchanged to the base presenter.
     */
    @Inject
    public T3ProblemValidatePresenter(T3ProblemValidateActivity view) {
        super(view);
    }
}
