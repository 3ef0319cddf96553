/*
 * Presenter for VideoListFragment that adds nothing to BasePresenter; its injected constructor
 * hands the fragment to the base class.
 */
package com.briletia.passenger.safety.videoauth.presenter;

import com.briletia.passenger.base.mvp.BasePresenter;

import app.safety.videoauth.view.VideoListFragment;

import javax.inject.Inject;

/**
 * 视频列表页面
 */
public class T3SafeVideoPresenter extends BasePresenter<VideoListFragment> {
    @Inject
    public T3SafeVideoPresenter(VideoListFragment mView) {
        super(mView);
    }
}
