/*
 * DalraVanRemindDialogPresenter is an injectable presenter for ExpressRemindDialogFragment that
 * passes the view to BasePresenter and then touches two shared resources in its constructor.
 */
package com.briletia.passenger.module.brivitia.detail.reminds;

import android.content.Context;

import com.briletia.passenger.base.mvp.BasePresenter;

import f.j.init.AppContext;
import express.remind.ui.ExpressRemindDialogFragment;
import app.home.HomeManager;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class DalraVanRemindDialogPresenter extends BasePresenter<ExpressRemindDialogFragment> {

    @Inject
    public DalraVanRemindDialogPresenter(@NotNull ExpressRemindDialogFragment view) {
        super(view);
        // This calls HomeManager.getInstance() and then opens a named private SharedPreferences
        // file through the app context, and both happen during injection.
        HomeManager.getInstance();
        AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE);
    }



}
