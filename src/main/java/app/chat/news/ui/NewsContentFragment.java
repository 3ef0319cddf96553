/*
 * Shows one paged news list, whose kind comes from an INewsPageType passed in the arguments, and
 * reports each item's exposure once it has been on screen. initView2 builds the list, adapter and
 * listeners and shows the loading state; the first onResume calls refreshData, which resets paging
 * to 1, stores the refresh time under the page type's key and asks the presenter for page 1.
 * NewsContentRefreshListener and NewsContentScrollListener call back into this class for refresh,
 * load-more and exposure. The entities list, created empty here, is what trackExposure reads and
 * marks.
 */
package app.chat.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.track.sdk.TrackDataAPI;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.briletia.chat.R;
import com.briletia.chat.entity.T3NewsEntity;
import com.briletia.chat.view.activity.news.INewsPageType;
import com.briletia.chat.view.activity.news.SubscribeType;
import com.briletia.chat.view.activity.news.T3NewsContentPresenter;
import com.briletia.passenger.base.view.T3EmptyView;

import app.log.CommonUtilsKt;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.news.list.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsContentFragment extends SinglePresenterActivity<T3NewsContentPresenter>
    implements NewsAdapter.NewsAccountCallback, T3EmptyView.EmptyListener {

    public final static int INITIAL_POSITION = 0;

    /**
     * Page number sent to the presenter on load-more; refreshData resets it to 1.
     */
    public int page;
    public NewsAdapter adapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public T3EmptyView emptyView;

    public LinearLayoutManager layoutManager;
    public INewsPageType pageType;
    /**
     * trackExposure indexes this list with the layout manager's visible positions, so its order
     * must match the adapter's rows.
     */
    public List<T3NewsEntity> entities;
    /**
     * True between onResume and onPause; trackExposure returns at once while it is false, so
     * scrolling in the background reports nothing.
     */
    public boolean visible;
    /**
     * Lets onResume load data only on the first resume; later resumes just re-run exposure
     * tracking.
     */
    public boolean firstResume = true;

    /**
     * The page type is stored as a Serializable under "page_type", the key initView2 reads back.
     */
    public static NewsContentFragment newInstance(INewsPageType pageType) {
        Bundle args = new Bundle();
        NewsContentFragment fragment = new NewsContentFragment();
        args.putSerializable("page_type",pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.t3_fragment_news_subscribe;
    }

    @Override
    public void initView2(@NotNull View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            pageType = (INewsPageType) getArguments().getSerializable("page_type");
        }

        CommonUtilsKt.logDefault("chat_module_T3NewsContentFragment", "create, pageType=" + pageType);
        // A missing argument or a null page type falls back to SubscribeType, so pageType is never
        // null after this point.
        if (pageType == null) {
            pageType = new SubscribeType();
        }

        // The presenter gets the same page type, since refreshData reads its refresh-time key from
        // presenter.pageType.
        this.presenter.pageType = pageType;
        entities = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.news_recycler_view);
        refreshLayout = rootView.findViewById(R.id.news_refresh_layout);
        emptyView = rootView.findViewById(R.id.ll_empty);
        adapter = new NewsAdapter(getContext(), this, pageType);
        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Starts with the list hidden and both refresh and load-more disabled.
        showLoading2();

        // Pull-to-refresh and load-more, the empty view's retry button, and scroll-driven exposure
        // all route back into this fragment.
        refreshLayout.setOnRefreshLoadMoreListener(new NewsContentRefreshListener(this));
        emptyView.setEmptyListener(NewsContentFragment.this);
        recyclerView.addOnScrollListener(new NewsContentScrollListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first load waits for onResume rather than initView2, so with the adapter's
        // resume-only-current behaviour a page loads when it is first shown.
        if (firstResume) {
            CommonUtilsKt.logDefault("chat_module_T3NewsContentFragment", "onResume refresh, pageType=" + pageType);
            refreshData();
            firstResume = false;
        }
        visible = true;
        // Running it on every resume counts items already on screen without waiting for a scroll.
        trackExposure();
    }


    /**
     * 曝光
     */
    public final void trackExposure() {
        // Skips the call before the views are built, before a page type is set, or while the page
        // is not in the foreground.
        if (layoutManager == null || pageType == null || !visible) {
            return;
        }

        if (entities != null && entities.size() > 0) {
            int itemCount = entities.size();
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition();

            // Positions are -1 when nothing is laid out, and the list may be shorter than the
            // laid-out rows, so the whole range must lie inside 0..itemCount-1. Example: with 5
            // entities and visible rows 3 to 6, endPosition 6 fails the check and nothing is
            // reported, not even rows 3 and 4.
            if (startPosition >= 0 && startPosition < itemCount && endPosition >= 0 && endPosition < itemCount
                && startPosition <= endPosition) {
                for (int i = startPosition; i <= endPosition; i++) {
                    T3NewsEntity homeMsgModel = entities.get(i);
                    if (!homeMsgModel.isExposure()) {
                        // The exposure flag below is set even when the page type has no SPM code,
                        // so such items are not reported on later passes either.
                        if (!TextUtils.isEmpty(pageType.getSPMCode())) {
                            TrackDataAPI.instance().track("01", pageType.getSPMCode(), homeMsgModel.getUuid());

                        }
                        homeMsgModel.setExposure(true);
                    }

                }

            }


        }
    }


    /**
     * Ends any refresh animation and shows the network-error state with pull-to-refresh disabled,
     * leaving the empty view's button, handled in onRefreshBtnClick, as the way to retry.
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
        showLoading2();
        CommonUtilsKt.logDefault("chat_module_T3NewsContentFragment", "onRefreshBtnClick , pageType=" + pageType);
        refreshData();
    }

    /**
     * Resets paging, records the current time under the page type's refresh-time key in the
     * presenter's netHelper, then requests page 1.
     */
    public final void refreshData() {
        page = 1;
        presenter.netHelper.putLong(presenter.pageType.getKeyRefreshTimeMillis(), System.currentTimeMillis());
        presenter.loadNotices(1);
    }

    public final void showLoading2() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Unlike the loading and error states, pull-to-refresh stays enabled here so the user can
     * retry by pulling; the message text depends on whether this is the subscription page.
     */
    public final void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.displayComponent(T3EmptyView.EmptyState.NORMAL);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        if (pageType instanceof SubscribeType) {
            emptyView.setErrorText(getString(R.string.news_no_active_message));
        } else {
            emptyView.setErrorText(getString(R.string.news_no_news_message));
        }

    }
}
