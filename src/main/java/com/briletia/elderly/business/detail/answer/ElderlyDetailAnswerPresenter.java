/*
 * Presenter for the answer fragment. It keeps a running positive time and picks one prompt from a
 * PositiveTimeEntity by comparing that time with each prompt's time point, then pushes the
 * prompt's title and subtitle to the view. positiveTime must be set before showPrompt is called.
 * The Disposable field is disposed when the lifecycle owner is destroyed.
 */
package com.briletia.elderly.business.detail.answer;

import androidx.lifecycle.LifecycleOwner;

import com.briletia.passenger.module.brivitia.data.PositiveTimeEntity;
import com.briletia.passenger.base.mvp.BasePresenter;

import app.elderly.answer.ElderlyAnswerFragment;
import app.util2.JsonUtils2;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ElderlyDetailAnswerPresenter extends BasePresenter<ElderlyAnswerFragment> {
    /**
     * Compared against each prompt's time point in showPrompt; it stays 0 until a caller assigns
     * it.
     */
    public int positiveTime;
    public Disposable disposable;
    public String promptTitle;
    public String promptSubTitle;

    @Inject
    public ElderlyDetailAnswerPresenter(ElderlyAnswerFragment view) {
        super(view);
    }

    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void showPrompt(PositiveTimeEntity data) {
        // A null entity, a null list or an empty list returns before the view is touched, so the
        // title fields keep their previous values.
        if(data == null||data.getPromptInfoList()==null|| data.getPromptInfoList().isEmpty()) return;
        if (getView() != null) {
            List<PositiveTimeEntity.PromptInfoListBean> bean_list = data.getPromptInfoList();
            // last prompt whose time point lies below the positive time, or the first one
            int index = 0;
            // The loop stops at the first time point at or above positiveTime and keeps the index
            // before it. With time points 10, 20, 30 and positiveTime 25 it picks index 1. With
            // positiveTime 5 it picks index 0. With 40 it picks index 2.
            for (int i = 0; i < bean_list.size(); i++) {
                if (positiveTime <= bean_list.get(i).getTimePoint()) {
                    break;
                }
                index = i;
            }
            PositiveTimeEntity.PromptInfoListBean bean = data.getPromptInfoList().get(index);
            System.out.println("totalPositiveTime ： " + positiveTime + JsonUtils2.toJson(bean));
            promptTitle = bean.getPromptInfoTitle();
            promptSubTitle = bean.getPromptInfoSubTitle();
            getView().showTitle(promptTitle, promptSubTitle);
        }
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        super.onDestroy(owner);
        disposeSubscription();
    }
}
