/*
 * Presenter for the cancel fragment; it only passes the injected view to BasePresenter and adds no
 * behaviour.
 */
package com.briletia.elderly.business.detail.cancel;

import com.briletia.passenger.base.mvp.BasePresenter;

import elderly.detail.cancel.ElderlyCancelFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ElderlyCancelPresenter extends BasePresenter<ElderlyCancelFragment> {
    @Inject
    public ElderlyCancelPresenter(@NotNull ElderlyCancelFragment view) {
        super(view);
    }
}
