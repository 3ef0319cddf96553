/*
 * Shows the paged service reminder list: initView2 builds the list, shows the loading state and at
 * once requests page 1 from the presenter, then wires pull-to-refresh, load-more and the empty
 * view's retry button. showNetError, showLoading3 and showEmpty switch between the list and the
 * T3EmptyView, and of the three only showEmpty leaves pull-to-refresh enabled.
 */
package app.chat.news.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.briletia.chat.R;
import com.briletia.chat.view.activity.news.T3ServiceRemindPresenter;
import com.briletia.passenger.base.view.T3EmptyView;

import app.mvp.lifecycle.SinglePresenterActivity;
import app.news.list.ServiceRemindAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServiceRemindFragment extends SinglePresenterActivity<T3ServiceRemindPresenter>
    implements T3EmptyView.EmptyListener {

  /**
   * Page before the first; refreshData requests INITIAL_PAGE + 1, which is 1.
   */
  public final static int INITIAL_PAGE = 0;

  /**
   * Page sent to the presenter on load-more; starts at 1 and refreshData sets it back to 1.
   */
  public int page = 1;
  public ServiceRemindAdapter adapter;
  public RecyclerView recyclerView;
  public SmartRefreshLayout refreshLayout;
  public T3EmptyView emptyView;

  @Override
  public int getLayoutId() {
    return R.layout.t3_fragment_service_remind;
  }

  @Override
  public void initView2(@NotNull View rootView, @Nullable Bundle savedInstanceState) {
    recyclerView = rootView.findViewById(R.id.recycler_view_service_remind);
    emptyView = rootView.findViewById(R.id.empty_view_service_remind);
    refreshLayout = rootView.findViewById(R.id.smartrefesh_service_remind);
    adapter = new ServiceRemindAdapter(getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    // Unlike NewsContentFragment, which waits for its first onResume, loading starts as soon as
    // the view is built.
    showLoading3();
    refreshData();

    refreshLayout.setOnRefreshLoadMoreListener(new ServiceRemindRefreshListener(this));
    emptyView.setEmptyListener(ServiceRemindFragment.this);
  }

  public final void refreshData() {
    page = INITIAL_PAGE + 1;
    presenter.loadRemindList(page);
  }

  /**
   * Stops any refresh animation and shows the network-error state with both gestures disabled, so
   * retrying goes through onRefreshBtnClick.
   */
  public void showNetError() {
    refreshLayout.finishRefresh();
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(false);
  }

  @Override
  public void onRefreshBtnClick() {
    showLoading3();
    refreshData();
  }

  public final void showLoading3() {
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(false);
  }

  /**
   * Pull-to-refresh stays on here so an empty list can be reloaded by pulling, while load-more
   * stays off.
   */
  public final void showEmpty() {
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.displayComponent(T3EmptyView.EmptyState.NORMAL);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(false);
  }
}
