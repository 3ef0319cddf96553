/*
 * Shows the passenger's trip list as a screen driven by a TripPresenter. initView2 wires up
 * pull-to-refresh, a load-more footer and the adapter's callbacks, then sends the first refresh
 * request. The presenter answers through onTripsLoaded or onTripsLoadFailed, which use
 * setViewState to switch between the list and an empty view, and then either replace the adapter's
 * rows or merge a loaded page into them. Opening a trip detail stores its ID in pendingOrderUuid,
 * and onStart then asks the presenter for that trip's status once. After each successful load, the
 * host is told the current trip count if it implements TripUpdateListener.
 */
package com.briletia.passenger.order.tripv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.R as BaseR
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.order.R
import com.briletia.passenger.order.entity.TripEntity
import com.briletia.passenger.order.view.EmptyFooter
import app.util.CommonHelper as CodeOutline
import f.b.d.track.identity.PageTrackable
import app.common.listener.TwoButtonAlertDialog
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.showLongToast
import app.order.listener.TripUpdateListener
import app.dialog.common.OrderDeleteDialog
import app.order.trip.callback.MiniProgramDialogListener
import app.order.trip.callback.RemoveRouteDialogListener
import app.order.trip.callback.TripDialogCallback
import app.order.trip.callback.TripAdapter
import app.order.trip.callback.TripFooterCallback
import app.order.trip.callback.TripFragmentCallback
import app.order.trip.callback.TripListCallback
import app.common.AppCommonUtils

@SensorsDataFragmentTitle(title = "我的行程页面")
class TripFragment : SinglePresenterActivity<TripPresenter>(), PageTrackable {

    /**
     * Holds the last state passed to setViewState, which is the only method that writes it.
     */
    var viewState: ViewState? = null
        private set

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: T3EmptyView
    lateinit var adapter: TripAdapter

    /**
     * 返回到行程页面时，需要刷新状态的行程ID
     */
    var pendingOrderUuid: String? = null

    /**
     * 为1时，表示是网约车的列表页，为2时，表示是出租车的列表页
     */
    var typeEnt = defaultTypeEnt

    /**
     * 行程页面列表更新的监听
     */
    var listener: TripUpdateListener? = null

    /**
     * 小程序订单的提示弹窗
     */
    var tipDialog: TwoButtonAlertDialog? = null

    override fun initView2(v: View, savedInstanceState: Bundle?) {
        refreshLayout = v.findViewById(R.id.refresh_layout)
        recyclerView = v.findViewById(R.id.recycler_view)
        emptyView = v.findViewById(R.id.empty_view)
        refreshLayout.setEnableAutoLoadMore(false)
        // Load-more goes through the footer's listener, TripFooterCallback, because automatic
        // load-more is switched off just above.
        val footer = EmptyFooter(context!!)
        footer.setOnLoadMoreListener(TripFooterCallback(this))
        refreshLayout.setRefreshFooter(footer)
        refreshLayout.setOnRefreshListener { requestTrips(true) }
        adapter = TripAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Item actions from the adapter are routed back to this fragment through
        // TripFragmentCallback.
        adapter.actionListener = TripFragmentCallback(this)

        // 重新加载回调
        emptyView.setEmptyListener {
            // Reloading from the empty view shows the loading state first, so the error or empty
            // content is replaced while the request runs.
            setViewState(ViewState.LOADING)
            requestTrips(true)
        }

        // The first page is requested as a refresh, so onTripsLoaded replaces the adapter's rows
        // instead of merging.
        setViewState(ViewState.LOADING)
        requestTrips(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept as listener only when it implements TripUpdateListener, and onDetach
        // clears it so a detached host gets no updates.
        if (context is TripUpdateListener) {
            listener = context
        }
        if (arguments != null) {
            // typeEnt comes from the arguments set by newInstance and falls back to defaultTypeEnt
            // (0) when the key is missing; with no arguments it keeps its initial value.
            typeEnt = arguments!!.getInt("type_ent", defaultTypeEnt)
        }
        CodeOutline.appendIntAndLog(CodeOutline.newStringBuilder("onAttach -> mTypeEnt："), typeEnt, "TripFragment")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // openTripDetail sets pendingOrderUuid before navigating, so on return the status of that
        // one trip is fetched, and the ID is then cleared so later starts do not repeat the
        // request.
        if (!TextUtils.isEmpty(pendingOrderUuid)) {
            presenter.getRouteStatus(pendingOrderUuid!!)
            pendingOrderUuid = null
        }
    }

    /**
     * This only forwards to super; the trip refresh after a detail screen is driven by onStart
     * instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun notifyTripUpdate() {
        if (listener != null) {
            // The count falls back to 0 when the adapter has not been created yet, that is, before
            // initView2 has run.
            listener?.onTripUpdate(0, if (::adapter.isInitialized) adapter.countTrips() else 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.trip_fragment
    }

    fun onTripsLoaded(
        isRefresh: Boolean, trips: List<TripEntity>?, hasMore: Boolean,
        tip: String?, msg: String?
    ) {
        // 当为下拉刷新时，加载更多不在这里显示信息。
        if (!isRefresh || !hasMore) {
            // The message is shown for every load-more result and for a refresh that reports no
            // more pages; a refresh with more pages shows nothing.
            PassengerUtils.showShortText(msg)
        }
        if (isRefresh) {
            // A refresh shows EMPTY only when the returned list is empty and hasMore is true;
            // every other combination shows DATA before the rows are replaced.
            setViewState(if (AppCommonUtils.isEmptyCollection(trips) && hasMore == true) ViewState.EMPTY else ViewState.DATA)
            refreshLayout.finishRefresh()
            adapter.setTrips(trips)
        } else {
            setViewState(ViewState.DATA)
            // On a load-more with no rows yet, the page becomes the whole list; otherwise
            // splitTrips divides it into updateList and insertList, which are merged in place.
            if (adapter.countTrips() == 0) {
                adapter.setTrips(trips)
            } else {
                val updateList: ArrayList<TripEntity> = ArrayList()
                val insertList: ArrayList<TripEntity> = ArrayList()
                adapter.splitTrips(trips, updateList, insertList)
                if (updateList.size > 0) {
                    // Rows in updateList need the ongoingGroup header at position 0, so it is
                    // inserted there once if it is missing.
                    if (!adapter.items.contains(adapter.ongoingGroup)) {
                        adapter.items.add(0, adapter.ongoingGroup)
                        adapter.notifyItemInserted(0)
                    }
                    // 若已获取列表头，则更新或插入待执行订单时到列表头之前；若未获取列表头，则更新或插入待执行订单或已执行订单到列表尾。
                    val position: Int = if (adapter.items.contains(adapter.completedGroup)) {
                        // For example, items [ongoingGroup, A, completedGroup, B, L] give position
                        // 2, so updateList [X] yields [ongoingGroup, A, X, completedGroup, B, L];
                        // without completedGroup the rows go just before the last item.
                        adapter.items.indexOf(adapter.completedGroup)
                    } else {
                        adapter.items.size - 1
                    }

                    // 更新待执行订单至position前
                    adapter.items.addAll(position, updateList)
                    // The range notification matches the addAll exactly, so only the new rows are
                    // inserted in the RecyclerView.
                    adapter.notifyItemRangeInserted(position, updateList.size)
                }
                if (insertList.size > 0) {
                    if (!adapter.items.contains(adapter.completedGroup)) {
                        // 若未获取列表尾，则获取列表尾，
                        val index: Int = adapter.items.size - 1
                        // completedGroup is inserted once, just before the last item, when the
                        // first insertList rows arrive.
                        adapter.items.add(index, adapter.completedGroup)
                        adapter.notifyItemInserted(index)
                    }
                    // 插入列表尾的头
                    val position: Int = adapter.items.size - 1
                    // 更新已执行订单至position前
                    adapter.items.addAll(position, insertList)
                    // insertList always goes just before the last item, so in the example above
                    // [Y] lands after B, giving [..., B, Y, L].
                    adapter.notifyItemRangeInserted(position, insertList.size)
                }
            }
        }

        /**
         * 设置加载更多的显示状态
         */
        var showTip = tip
        if (TextUtils.isEmpty(showTip)) {
            // A blank tip from the presenter is replaced by the default load-more text.
            showTip = getString(R.string.trip_loadmore_default_tip)
        }
        val state: Int
        // The footer state is 3 when more pages exist and 1 otherwise; onTripsLoadFailed also sets
        // 1.
        state = if (hasMore == true) {
            3
        } else {
            1
        }
        val index = adapter.items.indexOf(adapter.footer)
        // The footer is changed only when it is currently among the adapter's items.
        if (index >= 0) {
            adapter.footer.state = state
            adapter.footer.label = showTip
            adapter.notifyItemChanged(index)
        }
        // The host is told the count only after all row changes above are done.
        notifyTripUpdate()
    }

    fun onTripsLoadFailed(isRefresh: Boolean, msg: String?) {
        PassengerUtils.showShortText(msg)
        // Only a failed refresh switches to the error view; a failed load-more keeps the current
        // rows, and in both cases the footer goes to state 1.
        if (isRefresh) {
            refreshLayout.finishRefresh()
            setViewState(ViewState.ERROR)
        }
        adapter.setFooterState(1)
    }

    fun requestTrips(isRefresh: Boolean) {
        presenter.requestOrders(isRefresh, typeEnt)
    }

    fun setViewState(state: ViewState) {
        viewState = state
        if (state == ViewState.DATA) {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else if (state == ViewState.LOADING) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
        } else if (state == ViewState.ERROR) {
            recyclerView.visibility = View.GONE
            emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
        } else if (state == ViewState.EMPTY) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            emptyView.displayComponent(T3EmptyView.EmptyState.NORMAL)
        }
    }

    override fun unique(): String {
        // A fixed identifier that this page reports through PageTrackable.
        return "0199.029.000.000"
    }

    /**
     * 行程状态达到可删除时，弹出删除行程的确认框
     */
    fun showRemoveDialog(entity: TripEntity?) {
        // Nothing is shown for a null entity or for a routeStatus below 7.
        if (entity != null && entity.routeStatus >= 7) {
            // The dialog's result goes through TripDialogCallback to RemoveRouteDialogListener,
            // which holds this entity.
            val callback = TripDialogCallback(this, RemoveRouteDialogListener(this, entity))
            val deleteDialog = OrderDeleteDialog(context!!)
            deleteDialog.callback = callback
            deleteDialog.dialog.show()
        }
    }

    /**
     * 打开行程详情
     */
    fun openTripDetail(entity: TripEntity) {
        // Trips with expandBizLine 2 get a toast and never open a detail screen.
        if (entity.expandBizLine == 2) {
            PassengerUtils.showLongToast(R.string.trip_tip_cannot_open_detail)
            return
        }
        if (entity.source == 8 && entity.serviceModel == 3) {
            // 小程序订单，提示前往小程序查看
            if (tipDialog != null && tipDialog!!.isShowing) {
                return
            }
            tipDialog = TwoButtonAlertDialog(
                context!!, "提示",
                getString(R.string.mini_program_order_content),
                "知道了", "去小程序"
            )
            tipDialog!!.setUseNewAnim(true)
            tipDialog!!.setListener(BaseR.id.dialog_cancel_button) { it.dismissWithAnimation() }
            // Cancel only dismisses the dialog; confirm is handled by MiniProgramDialogListener.
            tipDialog!!.setListener(BaseR.id.dialog_confirm_button, MiniProgramDialogListener(this))
            tipDialog!!.show()
        } else {
            val orderId = entity.routePlanUuid
            // Navigation happens only when the adapter still holds a trip with this routePlanUuid,
            // and that trip's serviceModel, not the tapped entity's, picks the route.
            val tripEntity = adapter.findTripByPlanUuid(orderId)
            if (tripEntity != null) {
                // This is set before navigating, so onStart refreshes this trip's status when the
                // user comes back.
                pendingOrderUuid = orderId
                if (tripEntity.serviceModel == 2) {
                    // serviceModel 2 opens the elderly detail route with request code 555; every
                    // other value opens the regular route with code 666 and ORDER_ITEM_CLICK set.
                    ARouter.getInstance().build("/elderly_order_detail/home")
                        .withString("ORDER_ID", orderId)
                        .navigation(activity, 555)
                } else {
                    ARouter.getInstance().build("/order_detail/home")
                        .withString("ORDER_ID", orderId)
                        .withBoolean("ORDER_ITEM_CLICK", true)
                        .navigation(activity, 666)
                }
            }
        }
    }

    /**
     * setViewState maps each value to the visibility of the list and the empty view, and to an
     * EmptyState where one applies.
     */
    enum class ViewState {
        ERROR,
        DATA,
        LOADING,
        EMPTY
    }

    companion object {
        // 默认获取全部的行程信息
        const val defaultTypeEnt = 0

        // 1 --- 网约车  2---出租车   0(或者不加默认参数)  全部行程
        @JvmStatic
        fun newInstance(typeEnt: Int): TripFragment {
            val fragment = TripFragment()
            val args = Bundle()
            // onAttach reads this value back under the same key.
            args.putInt("type_ent", typeEnt)
            fragment.arguments = args
            return fragment
        }
    }
}
