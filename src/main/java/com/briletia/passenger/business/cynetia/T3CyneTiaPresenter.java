/*
 * Presenter for T3CyneTiaActivity; its injected constructor only hands the activity to
 * BasePresenter, and it adds no logic of its own.
 */
package com.briletia.passenger.business.cynetia;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class T3CyneTiaPresenter extends BasePresenter<T3CyneTiaActivity> {

    @Inject
    public T3CyneTiaPresenter(@NotNull T3CyneTiaActivity activity) {
        super(activity);
    }
}
