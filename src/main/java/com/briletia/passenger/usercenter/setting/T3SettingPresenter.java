/*
 * Injectable presenter for T3SettingActivity; its constructor only forwards the activity to
 * BasePresenter as the view.
 */
package com.briletia.passenger.usercenter.setting;

import com.briletia.passenger.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class T3SettingPresenter extends BasePresenter<T3SettingActivity> {

    @Inject
    public T3SettingPresenter(@NotNull T3SettingActivity view) {
        super(view);
    }
}
