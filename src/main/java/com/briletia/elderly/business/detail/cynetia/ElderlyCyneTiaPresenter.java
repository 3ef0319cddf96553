/*
 * Presenter for ElderlyCyneTiaActivity; its injectable constructor only binds the activity as the
 * BasePresenter view.
 */
package com.briletia.elderly.business.detail.cynetia;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ElderlyCyneTiaPresenter extends BasePresenter<ElderlyCyneTiaActivity> {
    @Inject
    public ElderlyCyneTiaPresenter(@NotNull ElderlyCyneTiaActivity activity) {
        super(activity);

    }


}
