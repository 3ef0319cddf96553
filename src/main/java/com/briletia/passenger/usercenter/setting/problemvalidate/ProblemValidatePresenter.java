/*
 * Presenter for the question-validation fragment; it adds nothing to BasePresenter beyond an
 * injectable constructor that hands the fragment over as its view.
 */
package com.briletia.passenger.usercenter.setting.problemvalidate;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.usercenter.problemvalidate.ProblemValidateFragment;

import javax.inject.Inject;

public class ProblemValidatePresenter extends BasePresenter<ProblemValidateFragment> {

    @Inject
    public ProblemValidatePresenter(ProblemValidateFragment view) {
        super(view);
    }
}
