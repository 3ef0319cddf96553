/*
 * Presenter for ApplyDetailFragment; its injectable constructor hands the view to BasePresenter
 * and adds nothing more.
 */
package com.briletia.passenger.module.enterprise.user.applydetail;

import com.briletia.passenger.base.mvp.BasePresenter;

import applydetail.ApplyDetailFragment;

import javax.inject.Inject;

public class ApplyDetailPresenter extends BasePresenter<ApplyDetailFragment> {

    @Inject
    public ApplyDetailPresenter(ApplyDetailFragment view) {
        super(view);
    }
}
