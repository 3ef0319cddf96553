package com.briletia.passenger.module.brivitia.detail.cynetia;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for ExpressCyneTiaActivity; it adds no behaviour beyond BasePresenter.
 */
public class ExpressCyneTiaPresenter extends BasePresenter<ExpressCyneTiaActivity> {
    /**
     * Built by the dependency injector, which must be able to supply the activity as the view.
     */
    @Inject
    public ExpressCyneTiaPresenter(@NotNull ExpressCyneTiaActivity view) {
        super(view);
    }
}
