/*
 * Loads one page of service reminders from the cross-account notice list endpoint and writes them
 * into a ServiceRemindFragment's adapter and refresh layout. Page 1 replaces the adapter data and
 * later pages append. fragment.page advances only when rows arrive, and load more follows the
 * server's hasMore flag. Transport errors also show a toast; for page 1 any failure shows the
 * network-error view, otherwise it only finishes load more.
 */
package com.briletia.chat.view.activity.news;

import android.view.View;

import com.t3.network.common.ModelNetMap;
import com.briletia.chat.R;
import com.briletia.chat.entity.T3ServiceRemindEntity;
import com.briletia.passenger.base.mvp.BasePresenter;

import app.util.CommonHelper;
import app.net.callback.NetCallback;
import app.net.client.NetRequestHandler;
import app.chat.news.ui.ServiceRemindFragment;
import app.news.list.ServiceRemindAdapter;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class T3ServiceRemindPresenter extends BasePresenter<ServiceRemindFragment> {

	@Inject
	public T3ServiceRemindPresenter(@NotNull ServiceRemindFragment view) {
		super(view);
	}

	public final void loadRemindList(final int page) {

		ModelNetMap netMap = new ModelNetMap(
				"passenger/v1/crossAccountNotice/list", getNetGroup());
		CommonHelper.putTwoInts(page, netMap, "currPage", 10, "pageSize");
		NetRequestHandler.Companion handler = NetRequestHandler.Companion;
		NetRequestHandler.getProvider(null)
				.request(netMap, new NetCallback<T3ServiceRemindEntity>() {
					@Override
					public void onStart(@NotNull String deliveryId) {

					}

					@Override
					public void onSuccess(@NotNull String deliveryId, int code, T3ServiceRemindEntity chatListEntity, String msg) {
						if (getView() == null) {
							return;
						}

						// list2 is assigned inside the conditions below so each branch checks and
						// then reuses the same list.
						List<T3ServiceRemindEntity.ListBean> list2;
						if (code == 200) {
							if (1 == page) { // 刷新数据
								ServiceRemindFragment fragment = getView();
								fragment.refreshLayout.finishRefresh();
								// A null body, a null list or an empty list on refresh shows the
								// empty view and returns before the load-more flags are touched.
								if (chatListEntity == null ||
										(list2 = chatListEntity.getList()) == null || list2.size() <= 0) {
									fragment.showEmpty();
									return;
								}
								fragment.recyclerView.setVisibility(View.VISIBLE);
								fragment.emptyView.setVisibility(View.GONE);
								fragment.refreshLayout.setEnableRefresh(true);
								// Load more is turned on here and then set from isHasMore below,
								// so it ends up as the server's flag.
								fragment.refreshLayout.setEnableLoadMore(true);
								fragment.page++;
								ServiceRemindAdapter adapter = fragment.adapter;
								adapter.data.clear();
								adapter.data.addAll(list2);
								adapter.notifyDataSetChanged();
								fragment.refreshLayout.setEnableLoadMore(chatListEntity.isHasMore());
							} else { // 加载更多
								ServiceRemindFragment fragment = getView();
								fragment.refreshLayout.finishLoadMore();
								if (chatListEntity != null &&
										(list2 = chatListEntity.getList()) != null && list2.size() > 0) {
									fragment.page++;
									fragment.adapter.addData(list2);
								}
								// isHasMore is applied even when the page is empty, so an empty
								// last page switches load more off; a null body leaves it as it
								// was.
								if (chatListEntity != null) {
									fragment.refreshLayout.setEnableLoadMore(chatListEntity.isHasMore());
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

					@Override
					public void onComplete(@NotNull String deliveryId) {

					}

					@Override
					public void onError(@NotNull String deliveryId, int code, @Nullable String msg) {
						if (getView() == null) {
							return;
						}

						// Only transport errors show this toast; a non-200 code takes the else
						// branch above without one.
						PassengerUtilsKt.showShortToast(PassengerUtils.INSTANCE, R.string.network_error);
						if (page == 1) {
							getView().showNetError();
						} else {
							getView().refreshLayout.finishLoadMore();
						}
					}
				});
	}

}
