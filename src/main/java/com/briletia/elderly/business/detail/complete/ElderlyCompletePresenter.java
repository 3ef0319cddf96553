/*
 * Presenter for the complete fragment; it hands the injected view to BasePresenter and defines no
 * further behaviour.
 */
package com.briletia.elderly.business.detail.complete;

import com.briletia.passenger.base.mvp.BasePresenter;

import elderly.detail.complete.ElderlyCompleteFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ElderlyCompletePresenter extends BasePresenter<ElderlyCompleteFragment> {
    @Inject
    public ElderlyCompletePresenter(@NotNull ElderlyCompleteFragment view) {
        super(view);
    }
}
