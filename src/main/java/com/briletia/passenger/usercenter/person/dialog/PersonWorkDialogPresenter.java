/*
 * Injectable presenter bound to WorkListDialog; the constructor only passes the view to
 * BasePresenter, and no other behaviour is added.
 */
package com.briletia.passenger.usercenter.person.dialog;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.usercenter.authdialog.WorkListDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 实现类
 */
public class PersonWorkDialogPresenter  extends BasePresenter<WorkListDialog> {

    @Inject
    public PersonWorkDialogPresenter(@NotNull WorkListDialog view) {
        super(view);
    }
}
