/*
 * Presenter for CyneTiaActivity that adds nothing to BasePresenter beyond an injectable
 * constructor taking that activity as its view.
 */
package com.briletia.passenger.cynetia;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class CyneTiaPresenter extends BasePresenter<CyneTiaActivity> {

    @Inject
    public CyneTiaPresenter(@NotNull CyneTiaActivity view) {
        super(view);
    }
}
