/*
 * Presenter bound to the question-list dialog; the injected constructor only passes the non-null
 * dialog to BasePresenter as its view, with no further behaviour.
 */
package com.briletia.passenger.usercenter.setting.problemvalidate;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.usercenter.problemvalidate.ProblemListDialog;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class T3ProblemValidateDialogPresenter extends BasePresenter<ProblemListDialog> {
    @Inject
    public T3ProblemValidateDialogPresenter(@NotNull ProblemListDialog dialog) {
        super(dialog);
    }
}
