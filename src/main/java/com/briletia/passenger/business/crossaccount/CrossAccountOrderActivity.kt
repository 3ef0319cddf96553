/*
 * Shows a paged, pull-to-refresh list of cross-account orders. The presenter drives loading and
 * calls back into onAddDataList for a fresh first page, onAppendDataList for later pages, and
 * onRefreshError or onLoadError on failure. onCreate must bind the views and build the adapter
 * before any of those callbacks touch them, and onResume reloads page 1 each time the screen comes
 * back. An order's pay action either opens a detail screen or shows a payment dialog whose back
 * press also reloads page 1. Nearly every entry point first runs checkGuard against the shared
 * GuardState.
 */
package com.briletia.passenger.business.crossaccount

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils2
import app.crossaccount.ui.CrossAccountOrderAdapter
import app.crossaccount.ui.CrossAccountRefreshListener
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.business.entity.CheckGoingOrderEnity
import com.briletia.passenger.business.entity.CrossAccountOrderEntity
import guard.GuardState

@Route(path = "/cross_account_order_list/home")
class CrossAccountOrderActivity : BaseMvpActivity<CrossAccountOrderPresenter>(), View.OnClickListener, CrossAccountOrderAdapter.PayListener, T3EmptyView.EmptyListener {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Page counter that starts at 1 and rises by one after each non-empty page is shown; nothing
     * in this class resets it when page 1 is reloaded.
     */
    @JvmField
    var pageIndex = 1

    /**
     * These views are assigned in bindView, so touching them before onCreate has run it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var backButton: ImageView
    lateinit var adapter: CrossAccountOrderAdapter
    lateinit var emptyView: T3EmptyView
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * 守卫状态检查：已知模式下上报，否则清除当前守卫
     */
    private fun checkGuard() {
        // When a guard is set, modes "0" to "4" report with the array [1], and any other mode
        // clears the current guard while holding GuardState.lock.
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.current = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        // The layout must be inflated before bindView, because findViewById looks up views inside
        // it.
        setContentView(R.layout.activity_cross_account)
        ScreenUtils2.initStatusBar(this, false, true)

        checkGuard()
        bindView()
        backButton.setOnClickListener(this)
        emptyView.setEmptyListener(this)
        // The adapter gets the application context, and the activity is passed as its PayListener,
        // so pay taps come back to pay().
        adapter = CrossAccountOrderAdapter(this.applicationContext, this)

        recyclerView.layoutManager = LinearLayoutManager(this@CrossAccountOrderActivity)
        recyclerView.adapter = adapter

        checkGuard()
        refreshLayout.setOnRefreshLoadMoreListener(CrossAccountRefreshListener(this))
    }

    private fun bindView() {
        recyclerView = findViewById(R.id.recy_view_cross_account)
        refreshLayout = findViewById(R.id.smartrefesh_cross_account)
        emptyView = findViewById(R.id.empty_view_cross_account)
        backButton = findViewById(R.id.img_head_left)
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        // Reloads page 1 on every resume, so coming back from a detail screen shows fresh data.
        presenter.loadOrderList(1)
    }

    override fun onClick(v: View) {
        checkGuard()
        if (v.id == R.id.img_head_left) {
            finish()
        }
    }

    /**
     * 跳转至订单详情
     *
     * @param businessType 业务类型
     * @param routePlanUuid 服务单id
     */
    fun handleJumpBussiness(businessType: Int, routePlanUuid: String, entity: CrossAccountOrderEntity) {
        checkGuard()
        // The detail entity gets fixed values, main status 3 and sub status 500. businessType is
        // stored both as a string and as the type module.
        val enity = CheckGoingOrderEnity()
        enity.setRoutePlanUuid(routePlanUuid)
        enity.setBusinessType("" + businessType)
        enity.setMainStatus(3)
        enity.setSubStatus(500)
        enity.setTypeModule(businessType)

        // serviceModel 2 opens the elderly detail screen with the EXPRESS car type and only the
        // order ID. Any other value opens the general detail screen and passes the statuses set
        // above.
        if (entity.serviceModel == 2) {
            ARouter.getInstance().build("/elderly_order_detail/home").withSerializable("CAR_TYPE", CarType.EXPRESS).withString("ORDER_ID", enity.routePlanUuid).navigation()
        } else {
            ARouter.getInstance().build("/order_detail/home").withString("ORDER_ID", enity.routePlanUuid).withInt("ORDER_MAIN_STATUS", enity.mainStatus).withInt("ORDER_SUB_STATUS", enity.subStatus).withInt("ORDER_INVITE_STATUS", enity.inviteStatus).navigation()
        }
    }

    fun showNetWorkException() {
        checkGuard()
        checkGuard()
        // The refresh layout is hidden along with the list, so pull-to-refresh is unavailable
        // until the empty view's retry button calls onRefreshBtnClick.
        recyclerView.visibility = View.GONE
        refreshLayout.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
    }

    override fun pay(entity: CrossAccountOrderEntity?) {
        checkGuard()
        // A null entity or a null uuid returns here. An empty uuid passes this line but then does
        // nothing.
        val uuid: String = entity?.routePlanUuid ?: return
        if (!TextUtils.isEmpty(uuid)) {
            // An own order with a non-zero business type opens the detail screen. For example,
            // orderSelf=true with businessType=0 still shows the payment dialog.
            if (entity.orderSelf && entity.businessType != 0) {//自己下的单
                handleJumpBussiness(entity.businessType, uuid, entity)
            } else {
                val cashierFragment = CrossAccountPayFragment.newInstance(uuid, defaultValue)
                cashierFragment.navigator = object : PresenterView {
                    override fun onStepChanged(step: Int) {
                        PresenterHelper.showStep(this, step)
                    }

                    override fun backPressed() {
                        checkGuard()
                        presenter.loadOrderList(1)
                    }

                    override fun onDismiss() {
                        checkGuard()
                    }
                }
                cashierFragment.show(supportFragmentManager, "crossAccountPay")
            }
        }
    }

    override fun onRefreshBtnClick() {
        checkGuard()
        // Clears the no-more-data flag so that load-more works again after a refresh.
        refreshLayout.setNoMoreData(false)
        presenter.refreshOrderList()
    }

    fun onRefreshError() {
        checkGuard()
        // Stops the refresh spinner before the error view replaces the list.
        refreshLayout.finishRefresh()
        showNetWorkException()
    }

    fun onLoadError() {
        checkGuard()
        // A failed page load only stops the spinner, and the rows already loaded stay on screen.
        refreshLayout.finishLoadMore()
    }

    /**
     * 重置订单数据
     */
    fun onAddDataList(list: ListEntity<CrossAccountOrderEntity>?) {
        checkGuard()
        refreshLayout.finishRefresh()
        // A null result or an empty list closes the activity. For example, a refresh that returns
        // zero orders finishes the screen instead of showing the empty view.
        if (list != null) {
            val dataList = list.list
            if (dataList == null || dataList.size <= 0) {
                finish()
                return
            }
            // Load-more is enabled again because an earlier last page may have disabled it. The
            // adapter's rows are then replaced, not appended.
            refreshLayout.setEnableLoadMore(true)
            checkGuard()
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            refreshLayout.visibility = View.VISIBLE
            pageIndex++
            adapter.dataList.clear()
            adapter.dataList.addAll(dataList)
            adapter.notifyDataSetChanged()
            // When the server reports no further pages, load-more is turned off until the next
            // refresh.
            if (!list.isHasMore()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            finish()
        }
    }

    /**
     * 添加订单数据
     */
    fun onAppendDataList(entity: ListEntity<CrossAccountOrderEntity>) {
        checkGuard()
        val dataList = entity.list
        // The spinner stops before the checks. An empty page leaves pageIndex and the rows
        // unchanged, but hasMore is still checked.
        refreshLayout.finishLoadMore()
        if (dataList != null && !dataList.isEmpty()) {
            pageIndex++
            adapter.appendData(dataList)
        }
        if (!entity.isHasMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
