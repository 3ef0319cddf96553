/*
 * Connects SmartRefresh gestures to a NewsContentFragment: a pull calls refreshData, which
 * restarts at page 1, and load-more asks the presenter for the fragment's current page, logging
 * each call with the page type.
 */
package app.chat.news.ui;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.log.CommonUtilsKt;

public class NewsContentRefreshListener implements OnRefreshLoadMoreListener {

    public final NewsContentFragment fragment;

    public NewsContentRefreshListener(NewsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        CommonUtilsKt.logDefault("chat_module_T3NewsContentFragment", "loadMore " + fragment.page + ", pageType=" + fragment.pageType);
        // The page value is sent as it is; this listener does not advance it.
        fragment.presenter.loadNotices(fragment.page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CommonUtilsKt.logDefault("chat_module_T3NewsContentFragment", "onRefresh , pageType=" + fragment.pageType);
        fragment.refreshData();
    }
}
