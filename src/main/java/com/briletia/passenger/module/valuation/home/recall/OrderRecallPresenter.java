/*
 * Presenter bound to OrderRecallActivity, holding a public recallText that callers may read or set
 * directly.
 */
package com.briletia.passenger.module.valuation.home.recall;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

public class OrderRecallPresenter extends BasePresenter<OrderRecallActivity> {
    public String recallText;

    @Inject
    public OrderRecallPresenter(OrderRecallActivity view) {
        super(view);
    }

}
