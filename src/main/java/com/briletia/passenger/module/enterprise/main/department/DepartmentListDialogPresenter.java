/*
 * Presenter for DepartmentListDialog that only passes the injected dialog to BasePresenter, so all
 * of its behaviour is inherited.
 */
package com.briletia.passenger.module.enterprise.main.department;

import com.briletia.passenger.base.mvp.BasePresenter;

import enterprise.main.department.dialog.DepartmentListDialog;

import javax.inject.Inject;

public class DepartmentListDialogPresenter extends BasePresenter<DepartmentListDialog> {

    @Inject
    public DepartmentListDialogPresenter(DepartmentListDialog view) {
        super(view);
    }
}
