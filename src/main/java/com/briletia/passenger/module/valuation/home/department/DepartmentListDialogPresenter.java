/*
 * Presenter bound to DepartmentListDialog; its injectable constructor only hands the view to
 * BasePresenter and adds no logic.
 */
package com.briletia.passenger.module.valuation.home.department;

import com.briletia.passenger.base.mvp.BasePresenter;

import valuation.department.dialog.DepartmentListDialog;

import javax.inject.Inject;

public class DepartmentListDialogPresenter extends BasePresenter<DepartmentListDialog> {

    @Inject
    public DepartmentListDialogPresenter(DepartmentListDialog view) {
        super(view);
    }

}
