/*
 * Connects the refresh layout's gestures to the fragment. A pull-down refresh restarts the list
 * through refreshList. Load-more requests the page held in the fragment's currentPage with a page
 * size of 20 and passes the reply to VideoListLoadMoreCallback.
 */
package app.safety.videoauth.view

import app.net.client.NetRequestHandler
import app.safety.video.callback.VideoListLoadMoreCallback
import app.util.CommonHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.t3.network.common.ModelNetMap
import guard.GuardState

open class VideoListRefreshListener(@JvmField val fragment: VideoListFragment) : OnRefreshLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        checkGuardState()
        val presenter = fragment.presenter
        checkGuardState()
        // currentPage is sent unchanged; nothing in this listener advances it.
        val currentPage = fragment.currentPage
        checkGuardState()
        val map = ModelNetMap("passenger/v1/safe/videoauth/authList", presenter.netGroup)
        // Puts currentPage under "currPage" and 20 under "pageSize".
        CommonHelper.putTwoInts(currentPage, map, "currPage", 20, "pageSize")
        NetRequestHandler.getInstance(null).request(map, VideoListLoadMoreCallback(presenter))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        checkGuardState()
        checkGuardState()
        // The fragment resets currentPage to 1 and re-enables load-more before sending its
        // page-one request.
        fragment.refreshList()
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
