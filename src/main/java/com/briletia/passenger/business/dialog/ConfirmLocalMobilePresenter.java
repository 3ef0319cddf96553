/*
 * Presenter for ConfirmLocalMobileDialog with no behaviour of its own; the injectable constructor
 * only hands the dialog to BasePresenter as its view.
 */
package com.briletia.passenger.business.dialog;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.booking.dialog.ConfirmLocalMobileDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ConfirmLocalMobilePresenter extends BasePresenter<ConfirmLocalMobileDialog> {

    @Inject
    public ConfirmLocalMobilePresenter(@NotNull ConfirmLocalMobileDialog view) {
        super(view);
    }
}
