/*
 * Presenter for the question-validation activity; apart from injection it only starts the request
 * that fetches the security questions, and ProblemsCallback, which is given this presenter,
 * handles the result.
 */
package com.briletia.passenger.usercenter.setting.problemvalidate;

import com.briletia.passenger.base.mvp.BasePresenter;
import com.t3.network.common.ModelNetMap;

import app.net.client.NetRequestHandler;
import app.usercenter.problemvalidate.ProblemsCallback;

import javax.inject.Inject;

public class T3ProblemValidatePresenter extends BasePresenter<T3ProblemValidateActivity> {
    @Inject
    public T3ProblemValidatePresenter(T3ProblemValidateActivity view) {
        super(view);
    }

    /**
     * Loads the security questions; ProblemsCallback hands them to the activity.
     */
    public void getProblemsList() {
        // The request pairs the endpoint path with this presenter's net group from BasePresenter.
        NetRequestHandler.getInstance(null).request(
                new ModelNetMap("passenger/v1/getSecretProtection", getNetGroup()),
                new ProblemsCallback(this));
    }
}
