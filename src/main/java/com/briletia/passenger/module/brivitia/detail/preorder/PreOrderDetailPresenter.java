/*
 * PreOrderDetailPresenter is an injectable presenter for ExpressPreOrderFragment with no behaviour
 * of its own beyond handing the fragment to BasePresenter.
 */
package com.briletia.passenger.module.brivitia.detail.preorder;

import androidx.annotation.NonNull;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.express.preorder.ExpressPreOrderFragment;

import javax.inject.Inject;

public class PreOrderDetailPresenter extends BasePresenter<ExpressPreOrderFragment> {
    @Inject
    public PreOrderDetailPresenter(@NonNull ExpressPreOrderFragment view) {
        super(view);
    }


}
