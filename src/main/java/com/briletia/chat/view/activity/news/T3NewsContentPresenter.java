/*
 * Loads one page of notices for a NewsContentFragment and writes the result straight into the
 * fragment's fields. The request carries the page number, a page size of 20, the area code when a
 * location is known, and pageType's account code and news type. Page 1 replaces the fragment's
 * entities and adapter data, and later pages append to both. Failures show the network-error view
 * for page 1; otherwise they only finish load more.
 */
package com.briletia.chat.view.activity.news;

import android.view.View;

import com.t3.network.common.ModelNetMap;
import com.briletia.chat.entity.ChatListEntity;
import com.briletia.chat.entity.T3NewsEntity;
import com.briletia.passenger.base.mvp.BasePresenter;

import app.net.callback.NetCallback;
import app.common.AppCommonUtils;
import app.chat.news.ui.NewsContentFragment;
import app.news.list.NewsAdapter;
import app.callback2.LocationStore;
import app.util2.PreferenceStore;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 消息列表 P层，按页面类型分页拉取消息
 */
public class T3NewsContentPresenter extends BasePresenter<NewsContentFragment> {

    public PreferenceStore netHelper = new PreferenceStore();
    /**
     * Must be assigned before loadNotices runs; it supplies publishMenuCode and noticeType.
     */
    public INewsPageType pageType;

    @Inject
    public T3NewsContentPresenter(NewsContentFragment view) {
        super(view);
    }

    /**
     * page is 1 for a refresh; any other value is treated as load more, and the callback captures
     * it to pick the branch.
     */
    public final void loadNotices(final int page) {
        ModelNetMap netMap = new ModelNetMap(
                "passenger/v1/notice/getNoticeList", getNetGroup());

        netMap.put("currPage", page);
        netMap.put("pageSize", 20);
        LocationStore.LocationInfo2 locationInfo = LocationStore.INSTANCE.getUserCurrentLocation();
        // areaCode is left out of the request when no location is known, rather than sent empty.
        if (locationInfo != null) {
            netMap.put("areaCode", locationInfo.getAdCode());
        }
        netMap.put("publishMenuCode", pageType.getAccountCode());
        netMap.put("noticeType", pageType.getNewsType());
        AppCommonUtils.getPassengerApi().request(netMap,
                new NetCallback<ChatListEntity<T3NewsEntity>>() {
                    @Override
                    public void onStart(@NotNull String url) {

                    }

                    @Override
                    public void onSuccess(@NotNull String url, int code, ChatListEntity<T3NewsEntity> o, @NotNull String msg) {
                        ChatListEntity chatListEntity = (ChatListEntity) o;
                        // The view may be gone when the response arrives, so nothing is touched
                        // when getView() returns null.
                        if (getView() != null) {
                            if (code == 200) {
                                if (page == 1) {//---刷新数据---
                                    NewsContentFragment fragment = getView();
                                    // finishRefresh runs before the list check so the refresh
                                    // indicator stops even when the result is empty.
                                    fragment.refreshLayout.finishRefresh();
                                    if (chatListEntity != null && chatListEntity.list != null
                                            && chatListEntity.list.size() > 0) {
                                        final List notices = chatListEntity.list;
                                        fragment.recyclerView.setVisibility(View.VISIBLE);
                                        fragment.emptyView.setVisibility(View.GONE);
                                        fragment.refreshLayout.setEnableRefresh(true);
                                        fragment.refreshLayout.setEnableLoadMore(true);
                                        // The fragment's page counter advances only when rows
                                        // arrive, so an empty response does not skip a page for
                                        // the next load more.
                                        fragment.page++;
                                        // entities and adapter.data are separate lists kept in
                                        // step: both are cleared and refilled on refresh, and both
                                        // are appended on load more.
                                        fragment.entities.clear();
                                        fragment.entities.addAll(notices);
                                        NewsAdapter adapter = fragment.adapter;
                                        adapter.data.clear();
                                        adapter.data.addAll(notices);
                                        adapter.notifyDataSetChanged();
                                        // Overrides the true set a few lines up with the server's
                                        // hasMore flag, so the last page switches load more off.
                                        fragment.refreshLayout.setEnableLoadMore(chatListEntity.hasMore);

                                        fragment.trackExposure();
                                    } else {
                                        fragment.showEmpty();
                                    }
                                } else {//---加载更多---
                                    NewsContentFragment fragment = getView();
                                    fragment.refreshLayout.finishLoadMore();
                                    if (chatListEntity != null && chatListEntity.list != null
                                            && chatListEntity.list.size() > 0) {
                                        final List notices = chatListEntity.list;
                                        fragment.page++;
                                        fragment.entities.addAll(notices);
                                        fragment.adapter.addData(notices);
                                    }
                                    // hasMore is applied even when the page came back empty, so an
                                    // empty last page can still switch load more off; a null body
                                    // leaves it unchanged.
                                    if (chatListEntity != null) {
                                        fragment.refreshLayout.setEnableLoadMore(chatListEntity.hasMore);
                                    }
                                }
                            } else {
                                if (page == 1) {
                                    getView().showNetError();
                                } else {
                                    getView().refreshLayout.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete(@NotNull String msg) {

                    }

                    @Override
                    public void onError(@NotNull String url, int errorCode, @Nullable String msg) {
                        if (getView() != null) {
                            if (page == 1) {
                                getView().showNetError();
                            } else {
                                getView().refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

}
