/*
 * Shows the paged list of video authorizations. initView2 wires the views, adapter and listeners,
 * then shows the loading state, and every onResume reloads page one through refreshList. Load-more
 * and pull-to-refresh come in through VideoListRefreshListener, and replies go to callbacks built
 * on the presenter. The show and hide methods switch between the list, the empty view and the
 * no-more footer. currentPage, pageCount and deletePosition are exposed as plain fields.
 */
package app.safety.videoauth.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.client.NetRequestHandler
import app.mvp.lifecycle.SinglePresenterActivity
import app.safety.video.callback.VideoListCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.safety.R
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoPresenter
import guard.GuardState

/**
 * Passes itself to the adapter as the item action listener.
 */
open class VideoListFragment : SinglePresenterActivity<T3SafeVideoPresenter>(),
        SafetyVideoAdapter.OnVideoItemActionListener {

    companion object {
        @JvmField
        val STATE_NONE = 0
    }

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: SafetyVideoAdapter
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var emptyView: T3EmptyView
    lateinit var noMoreText: TextView
    @JvmField
    var pageCount = 0
    @JvmField
    var currentPage = 1
    /** Row whose authorization is being deleted. */
    @JvmField
    var deletePosition = -1

    /**
     * The lookups must come before showLoading5 and the listener setup, since both use the
     * lateinit fields; touching those fields earlier throws UninitializedPropertyAccessException.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkGuardState()
        checkGuardState()
        recyclerView = view.findViewById(R.id.x_recycler_view)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        emptyView = view.findViewById(R.id.ll_empty)
        noMoreText = view.findViewById(R.id.tv_finish_nomore)
        adapter = SafetyVideoAdapter(context, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        checkGuardState()
        // The list stays hidden behind the loading view until showContent or showEmpty is called.
        showLoading5()
        checkGuardState()
        refreshLayout.setOnRefreshLoadMoreListener(VideoListRefreshListener(this))
        emptyView.setEmptyListener(RefreshClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.safe_fragment_video_list
    }

    /**
     * Because every resume refreshes, returning to the screen drops any extra pages already loaded
     * and starts again from page one.
     */
    override fun onResume() {
        checkGuardState()
        super.onResume()
        refreshList()
    }

    fun hideNoMoreData() {
        checkGuardState()
        noMoreText.visibility = View.GONE
    }

    fun showContent() {
        checkGuardState()
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    fun showNoMoreData() {
        checkGuardState()
        noMoreText.visibility = View.VISIBLE
        // Load-more stays off after this until the next refresh; showEmpty also turns it off,
        // and refresh turns it back on.
        refreshLayout.setEnableLoadMore(false)
    }

    fun refreshList() {
        checkGuardState()
        // These two calls undo what showNoMoreData and showEmpty set, so paging works again after
        // each refresh.
        refreshLayout.setNoMoreData(false)
        refreshLayout.setEnableLoadMore(true)
        currentPage = 1
        val presenter = this.presenter
        checkGuardState()
        // Unlike the edit and load-more requests, this map is built without presenter.netGroup.
        val map = ModelNetMap("passenger/v1/safe/videoauth/authList")
        map.put("currPage", 1)
        // A page size of 20 matches the load-more request in VideoListRefreshListener.
        map.put("pageSize", 20)
        map.put("userType", 1)
        NetRequestHandler.getInstance(null).request(map, VideoListCallback(presenter))
    }

    fun showLoading5() {
        checkGuardState()
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
    }

    fun showEmpty() {
        checkGuardState()
        // Load-more is turned off here because there is nothing to page past.
        refreshLayout.setEnableLoadMore(false)
        emptyView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        emptyView.displayComponent(T3EmptyView.EmptyState.NORMAL)
    }

    /** Reports to the guard tracker while its mode is known, otherwise drops the tracker. */
    private fun checkGuardState() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.tracker!!.report(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
