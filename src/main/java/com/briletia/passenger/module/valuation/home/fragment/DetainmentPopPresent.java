/*
 * Presenter for DetainmentDialog with no logic of its own; the injected, non-null view goes
 * straight to BasePresenter.
 */
package com.briletia.passenger.module.valuation.home.fragment;

import androidx.annotation.NonNull;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.valuation.detainment.DetainmentDialog;

import javax.inject.Inject;

public class DetainmentPopPresent extends BasePresenter<DetainmentDialog> {
    @Inject
    public DetainmentPopPresent(@NonNull DetainmentDialog view) {
        super(view);
    }
}
