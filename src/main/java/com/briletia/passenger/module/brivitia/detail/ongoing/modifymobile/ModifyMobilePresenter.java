/*
 * ModifyMobilePresenter is an injectable presenter bound to ModifyMobileActivity, and it only
 * passes the activity to BasePresenter.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile;

import androidx.annotation.NonNull;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

public class ModifyMobilePresenter extends BasePresenter<ModifyMobileActivity> {

    @Inject
    public ModifyMobilePresenter(@NonNull ModifyMobileActivity view) {
        super(view);
    }

}
