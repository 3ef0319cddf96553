/*
 * Shows a refreshable list of car-apply records for a presenter-backed screen. initView2 binds the
 * views, gives the adapter an empty list, wires the refresh, retry and item-click listeners, then
 * calls loadData. loadData asks the presenter for records only when the device is online and the
 * fragment is attached and not being removed, and it shows the loading state first. Failures go to
 * onNetException, which picks the server-error or network-error state. A result for request 1001
 * and the LocationStore.locationReady flag, checked in onResume, both trigger a reload. Almost
 * every entry point calls checkGuard first.
 */
package enterprise.schedule.carapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.lifecycle.SinglePresenterActivity
import app.callback2.LocationStore
import app.order.listener.TripUpdateListener
import app.common.NetworkUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.base.view.T3EmptyView.EmptyState.DATA_LOADING
import com.briletia.passenger.base.view.T3EmptyView.EmptyState.NET_ERROR
import com.briletia.passenger.base.view.T3EmptyView.EmptyState.SERVER_ERROR
import com.briletia.passenger.order.R
import com.briletia.passenger.order.entity.CarApplyEntity
import com.briletia.passenger.order.schedule.EnterpriseCarApplyPresenter
import guard.GuardState

@Route(path = "/frag_car_apply/home")
class CarApplyScheduleFragment : SinglePresenterActivity<EnterpriseCarApplyPresenter>(){
    /**
     * These lateinit views are bound in initView2, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var emptyView: T3EmptyView

    var adapter: CarApplyAdapter? = null
    lateinit var finishNoMoreView: TextView
    override fun getLayoutId() = R.layout.fragment_schedule_child

    /**
     * This is the same list instance that initView2 hands to the adapter.
     */
    var carApplies: List<CarApplyEntity>? = null
    /**
     * Set only when the attaching context implements TripUpdateListener, and cleared in onDetach,
     * so notifyTripUpdate does nothing while this is null.
     */
    var tripUpdateListener: TripUpdateListener? = null

    /** Passes an event to the guard callback while its mode is "0".."4", otherwise drops the callback. */
    private fun checkGuard() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the result is OK, data is present, the request code is 1001 and the
        // extra is true; a missing extra counts as false.
        if(resultCode == Activity.RESULT_OK && data != null && requestCode == 1001
            && data.getBooleanExtra("refresh_apply_list", false)) {
            loadData()
        }
    }



    override fun onAttach(context: Context) {
        checkGuard()
        super.onAttach(context)
        if (context is TripUpdateListener) {
            tripUpdateListener = context
        }
    }

    override fun onDestroyView() {
        checkGuard()
        super.onDestroyView()
    }

    override fun initView2(view: View, bundle: Bundle?) {
        checkGuard()
        checkGuard()
        recyclerView = view.findViewById(R.id.x_recycler_view)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        emptyView = view.findViewById(R.id.ll_empty)
        finishNoMoreView=view.findViewById<TextView>(R.id.tv_finish_nomore)
        checkGuard()
        recyclerView.layoutManager = LinearLayoutManager(context)
        carApplies = mutableListOf()
        adapter = CarApplyAdapter(context, R.layout.item_shcedule_carapply, carApplies)
        recyclerView.adapter = adapter
        checkGuard()

        refreshLayout.setOnRefreshLoadMoreListener(ApplyRefreshListener(this))
        emptyView.setEmptyListener { loadData() }

        adapter?.setItemClickListener(0, ApplyDetailNavigator(this))
        loadData()
        // When offline, loadData returns before showing the loading state, so the network-error
        // state is shown here instead.
        if (!NetworkUtils.isConnected()){
            showNetError()
        }
    }

    override fun onNetException(code: Int, msg: String?) {
        checkGuard()
        // Code 500 maps to the server-error state; any other code, such as 404, is shown as a
        // network error.
        if (code == 500){
            checkGuard()
            showEmptyState(recyclerView, emptyView, SERVER_ERROR)
        }else{
            showNetError()
        }
    }

    fun notifyTripUpdate() {
        checkGuard()
        // Sends 1 and the adapter's item count, using 0 when the adapter or its items are null;
        // for example, 3 items sends onTripUpdate(1, 3).
        tripUpdateListener?.onTripUpdate(1, adapter?.items?.size?:0)
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        checkGuard()
        // A pending refresh request is consumed once and triggers a reload
        if (LocationStore.locationReady){
            // The flag is cleared before loading, so each time it is set it causes only one
            // reload.
            LocationStore.locationReady =false
            loadData()
        }

    }

    fun showNoMoreData() {
        checkGuard()
        finishNoMoreView.visibility = View.VISIBLE
        // hideNoMoreData only hides the text and does not undo this load-more setting.
        refreshLayout.setEnableLoadMore(false)
    }

    fun hideNoMoreData() {
        checkGuard()
        finishNoMoreView.visibility = View.GONE
    }

    fun loadData() {
        checkGuard()
        if(!NetworkUtils.isConnected()){
            return
        }
        // Skipped when the fragment is not attached or is being removed, so the views and
        // presenter are not touched then.
        if (isAdded && !isRemoving) {
            showEmptyState(recyclerView, emptyView, DATA_LOADING)
            // Clears any earlier end-of-list state on the refresh layout before a fresh first
            // load.
            refreshLayout.setNoMoreData(false)
            presenter.loadRecords(false)
        }
    }

    fun showEmptyState(recycler: RecyclerView, empty: T3EmptyView, state: T3EmptyView.EmptyState) {
        checkGuard()
        // Hides the list and shows the empty view in the given state; this is used for the
        // loading, server-error and network-error states.
        recycler.visibility = View.GONE
        empty.visibility = View.VISIBLE
        empty.displayComponent(state)
    }
    fun showNetError() {
        checkGuard()
        showEmptyState(recyclerView, emptyView, NET_ERROR)
    }

    override fun onDetach() {
        checkGuard()
        super.onDetach()
        // Dropped after detach so the fragment no longer refers to the old host.
        tripUpdateListener = null
    }

}
