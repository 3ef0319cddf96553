/*
 * Presenter for T3SafeVideoDetailActivity with no behavior beyond BasePresenter; injection
 * supplies the activity as its view.
 */
package com.briletia.passenger.safety.videoauth.presenter;

import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity;

import javax.inject.Inject;

/**
 * 视频认证页面
 */
public class T3SafeVideoDetailPresenter extends BasePresenter<T3SafeVideoDetailActivity> {
    @Inject
    public T3SafeVideoDetailPresenter(T3SafeVideoDetailActivity mView) {
        super(mView);
    }
}
