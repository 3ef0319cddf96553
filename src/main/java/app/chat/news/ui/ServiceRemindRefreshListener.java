/*
 * Connects SmartRefresh gestures to a ServiceRemindFragment: a pull calls refreshData, which
 * restarts at page 1, and load-more asks the presenter for the fragment's current page as it
 * stands.
 */
package app.chat.news.ui;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ServiceRemindRefreshListener implements OnRefreshLoadMoreListener {

  public final ServiceRemindFragment fragment;

  public ServiceRemindRefreshListener(
      ServiceRemindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    fragment.presenter.loadRemindList(fragment.page);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    fragment.refreshData();
  }
}
