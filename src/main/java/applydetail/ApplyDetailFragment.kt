/*
 * Shows one enterprise approval request in two modes, chosen by the `applyRecordDetail` argument.
 * `initView2` binds the views, reads `uuid` and the mode from the arguments, and attaches the
 * progress adapter and listeners. It then calls `initData`, which shows a loading state and sends
 * a request to one of two endpoints. `bindProgress` fills the header, the status row and the
 * approver list from an `ApplyProgressBean`, and `onNetException` replaces the content with an
 * error state. `applyDetailLayout` and `emptyView` are always toggled together, so only one of
 * them is visible. Most methods start with the same `PendingRequestHolder.GuardState` check.
 */
package applydetail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.common.callback.ApplyProgressListener
import app.mvp.lifecycle.SinglePresenterActivity
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressBean
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressSubEntity
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailPresenter
import com.briletia.passenger.module.enterprise.view.T3EnterpriseEmptyView
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 申请详情
 */
class ApplyDetailFragment : SinglePresenterActivity<ApplyDetailPresenter>() {

    /**
     * Holds the loaded detail. Every state change in this class sets it and `emptyView` to
     * opposite visibilities.
     */
    lateinit var applyDetailLayout: LinearLayout
    /**
     * Shows the loading, server-error, network-error and normal empty states in place of the
     * detail. Its listener is attached last in `initView2`.
     */
    lateinit var emptyView: T3EnterpriseEmptyView

    lateinit var carNameView: TextView
    lateinit var statusView: TextView
    lateinit var timeView: TextView
    lateinit var originAddressView: TextView
    lateinit var destAddressView: TextView
    /**
     * Row for cancelling the request. Its visibility is decided per status in `bindProgress`, and
     * some statuses leave it unchanged.
     */
    lateinit var cancelApplyLayout: View
    lateinit var statusIcon: ImageView

    /**
     * Receives the approver groups built in `bindProgress`. `readOnly` is copied from
     * `applyRecordDetail` and `applyType` from the raw status.
     */
    lateinit var progressAdapter: ApplyProgressAdapter

    /**
     * True selects the record-detail endpoint and the status table for 0 to 6; false selects the
     * approval endpoint and the table for 0 to 4. It stays false when there are no arguments.
     */
    var applyRecordDetail = false

    /**
     * Keeps the last non-null bean passed to `bindProgress`. A null bean leaves the previous value
     * in place.
     */
    var applyProgress: ApplyProgressBean? = null

    /**
     * Formats `createTime` in `bindProgress` with a Chinese year/month/day pattern followed by
     * hours and minutes.
     */
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)

    /**
     * Sent as `approveId`. It starts empty and becomes null if the arguments bundle has no "uuid"
     * key.
     */
    var uuid: String? = ""

    /**
     * Order matters here: views are bound and the adapter is attached before `initData` runs,
     * because a fast response reaches `bindProgress`, which writes to these views.
     */
    override fun initView2(view: View, rootView: Bundle?) {
        // 按当前模式通知待处理回调，未知模式时清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            // The mode must equal one of these five strings exactly. For example, "2" dispatches
            // `arrayOf(1)` and leaves the callback set, while "5" or null clears it.
            val knownModes = listOf("0", "1", "2", "3", "4")
            run {
                val value = PendingRequestHolder.GuardState.mode
                if (value != null && knownModes.contains(value)) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                } else {
                    // Once cleared under the lock, the callback is null, so every later guard
                    // block in this class skips until something sets it again.
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // Repeats the check above. With mode "1" the callback is dispatched twice in a row; with
        // an unknown mode it was already cleared, so this block does nothing.
        if (PendingRequestHolder.GuardState.callback != null) {
            val knownModes = listOf("0", "1", "2", "3", "4")
            run {
                val value = PendingRequestHolder.GuardState.mode
                if (value != null && knownModes.contains(value)) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // These are non-null casts, so a layout missing an id or using another view type throws
        // here before any data is requested.
        emptyView =
            view.findViewById<View>(R.id.ll_empty) as T3EnterpriseEmptyView
        applyDetailLayout = view.findViewById<View>(R.id.ll_apply_detail) as LinearLayout
        //顶部导航栏
        val tvTopTitle =
            view.findViewById<View>(R.id.id_top_title) as TextView
        val tvTopMenu = view.findViewById<View>(R.id.id_top_menu) as TextView
        // `activity!!` throws if the screen is not attached to a host at this point.
        tvTopTitle.text = activity!!.resources.getString(R.string.apply_detail_title)
        tvTopTitle.visibility = View.VISIBLE
        tvTopMenu.visibility = View.GONE
        val recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        carNameView = view.findViewById<View>(R.id.tv_car_name) as TextView
        statusView = view.findViewById<View>(R.id.tv_status) as TextView
        timeView = view.findViewById<View>(R.id.tv_time) as TextView
        originAddressView = view.findViewById<View>(R.id.tv_address_or) as TextView
        destAddressView = view.findViewById<View>(R.id.tv_address_des) as TextView
        cancelApplyLayout = view.findViewById(R.id.layout_cancel_apply)
        statusIcon = view.findViewById<View>(R.id.iv_status) as ImageView
        // Without arguments, `uuid` stays "" and the screen uses the approval mode.
        if (arguments != null) {
            uuid = arguments!!.getString("uuid")
            applyRecordDetail = arguments!!.getBoolean("applyRecordDetail")
        }
        // `readOnly` is set before the adapter is attached, so the first bind already uses the
        // mode.
        progressAdapter = ApplyProgressAdapter(context!!)
        progressAdapter.readOnly = applyRecordDetail
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = progressAdapter
        // Any exception while finding the back button or setting its listener is ignored, so the
        // screen still loads without a working back button.
        try {
            view.findViewById<View>(R.id.id_top_back)
                .setOnClickListener(FinishActivityClickListener(this))
        } catch (e: Exception) {
        }
        // Runs before the cancel and empty-view listeners below are attached.
        initData()
        if (PendingRequestHolder.GuardState.callback != null) {
            val knownModes = listOf("0", "1", "2", "3", "4")
            run {
                val value = PendingRequestHolder.GuardState.mode
                if (value != null && knownModes.contains(value)) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // 取消申请
        cancelApplyLayout.setOnClickListener(ShowApplyDialogClickListener(this))
        emptyView.setEmptyListener(EmptyViewListener2(this))
    }

    /**
     * Hides the detail and shows `DATA_LOADING`, then builds a `ModelNetMap` with the chosen path
     * and the presenter's `netGroup`. It sends the map through the enterprise API with an
     * `ApplyProgressListener` wrapping an `ApplyProgressCallback` for the presenter.
     */
    fun initData() {
        if (PendingRequestHolder.GuardState.callback != null) {
            val knownModes = listOf("0", "1", "2", "3", "4")
            run {
                val value = PendingRequestHolder.GuardState.mode
                if (value != null && knownModes.contains(value)) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        if (PendingRequestHolder.GuardState.callback != null) {
            val knownModes = listOf("0", "1", "2", "3", "4")
            run {
                val value = PendingRequestHolder.GuardState.mode
                if (value != null && knownModes.contains(value)) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        applyDetailLayout.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        emptyView.showState(T3EnterpriseEmptyView.EmptyState.DATA_LOADING)
        val netGroup = presenter.netGroup
        val resultCallback = ApplyProgressCallback(presenter)
        // With `applyRecordDetail` true the request goes to the charter `actionApproveDetail`
        // path; otherwise it goes to the apply `approvalDetail` path.
        val map = ModelNetMap(
            if (applyRecordDetail) "enterprise/v1/charter/query/actionApproveDetail"
            else "enterprise/v1/apply/approvalDetail", netGroup
        )
        // `uuid` may be "" or null here; it is put into the map as is.
        map.put("approveId", uuid)
        AppCommonUtils.getEnterpriseApi().request(map, ApplyProgressListener(resultCallback))
    }


    /*-------------------------------------回调------------------------------------*/
    override fun getLayoutId(): Int {
        // This layout must contain every id looked up in `initView2`.
        return R.layout.fragment_apply_detail
    }

    /**
     * Shows an error in place of the detail. `msg` is not used. Code 500 shows `SERVER_ERROR`; any
     * other code, for example 0 or 404, shows `NET_ERROR`.
     */
    override fun onNetException(code: Int, msg: String?) {
        if (PendingRequestHolder.GuardState.callback != null) {
            val knownModes = listOf("0", "1", "2", "3", "4")
            run {
                val value = PendingRequestHolder.GuardState.mode
                if (value != null && knownModes.contains(value)) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        if (code == 500) {
            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            applyDetailLayout.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.showState(T3EnterpriseEmptyView.EmptyState.SERVER_ERROR)
        } else {
            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            applyDetailLayout.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.showState(T3EnterpriseEmptyView.EmptyState.NET_ERROR)
        }
    }


    /**
     * A null bean shows the `NORMAL` empty state. Otherwise the header fields are filled, the
     * status is mapped to text, colour, icon and cancel-row visibility according to the mode, and
     * the approver groups are rebuilt for the adapter.
     */
    fun bindProgress(progress: ApplyProgressBean?) {
        if (progress != null) {
            applyProgress = progress
            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            emptyView.visibility = View.GONE
            applyDetailLayout.visibility = View.VISIBLE
            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            carNameView.text = progress.sceneName
            // A `createTime` of 0 counts as unset, so `timeView` keeps whatever text it had
            // before.
            if (0L != progress.createTime) {
                timeView.text = dateFormat.format(progress.createTime)
            }
            originAddressView.text = progress.orgAddress
            destAddressView.text = progress.destAddress
            // A null or empty address hides its row instead of showing a blank line.
            originAddressView.visibility = if (TextUtils.isEmpty(progress.orgAddress)) View.GONE else View.VISIBLE
            destAddressView.visibility = if (TextUtils.isEmpty(progress.destAddress)) View.GONE else View.VISIBLE

            val status = progress.status
            // The adapter receives the raw status number even though the two modes give the same
            // numbers different meanings.
            progressAdapter.applyType = status
            var statusStr = ""
            var drawable: Drawable? = null
            // `INVISIBLE` keeps the icon's space in the layout, unlike `GONE`.
            var iconVisibility = View.INVISIBLE
            // In record mode the cancel row starts hidden. Only status 0, or status 1 with no
            // uses, shows it; statuses 2 to 6 keep it hidden.
            if (applyRecordDetail) {
                cancelApplyLayout.visibility = View.GONE
                // The colour is reset to black first, so only status 0 ends up orange, even when
                // the same view is bound again.
                statusView.setTextColor(resources.getColor(R.color.text_black))
                when (status) {

                    // 0: under approval.
                    0 -> {
                        statusStr = "审批中"
                        statusView.setTextColor(resources.getColor(R.color.color_ff8533))
                        cancelApplyLayout.visibility = View.VISIBLE
                    }
                    // 1: approved.
                    1 -> {
                        statusStr = "审批通过"
                        iconVisibility = View.VISIBLE
                        drawable = resources.getDrawable(R.drawable.icon_pass)
                        // For example, `usedCount` 0 shows the cancel row, and `usedCount` 1 or
                        // more hides it.
                        if (progress.usedCount > 0) {
                            cancelApplyLayout.visibility = View.GONE
                        } else {
                            cancelApplyLayout.visibility = View.VISIBLE
                        }
                    }
                    // 2: rejected.
                    2 -> {
                        statusStr = "已驳回"
                        iconVisibility = View.VISIBLE
                        drawable = resources.getDrawable(R.drawable.icon_no_pass)
                    }
                    // 3: cancelled.
                    3 -> {
                        statusStr = "已取消"
                        iconVisibility = View.VISIBLE
                        drawable = resources.getDrawable(R.drawable.icon_cancel)
                    }
                    // 4: used. It shares the approved icon with status 1.
                    4 -> {
                        statusStr = "已使用"
                        iconVisibility = View.VISIBLE
                        drawable = resources.getDrawable(R.drawable.icon_pass)
                    }
                    // 5: expired.
                    5 -> {
                        statusStr = "已失效"
                        iconVisibility = View.VISIBLE
                        drawable = resources.getDrawable(R.drawable.img_no_expired)
                    }
                    // 6: withdrawn.
                    6 -> {
                        statusStr = "已撤回"
                        iconVisibility = View.VISIBLE
                        drawable = resources.getDrawable(R.drawable.img_pass_undo)
                    }
                    else -> {
                        iconVisibility = View.VISIBLE
                    }
                }
            } else {
                // In approval mode, status 0 does not touch `cancelApplyLayout`, so the row keeps
                // the visibility from the layout or from an earlier bind. Statuses 1 and 2 both
                // use the reject icon.
                statusView.setTextColor(resources.getColor(R.color.text_black))
                if (status == 0) {
                    statusStr = getString(R.string.apply_detail_status_doing)
                    statusView.setTextColor(resources.getColor(R.color.color_ff8533))
                } else if (status == 1) {
                    statusStr = getString(R.string.apply_detail_status_no_pass)
                    iconVisibility = View.VISIBLE
                    drawable = resources.getDrawable(R.drawable.icon_no_pass)
                    cancelApplyLayout.visibility = View.GONE
                } else if (status == 2) {
                    statusStr = getString(R.string.apply_detail_status_long_no_pass)
                    iconVisibility = View.VISIBLE
                    drawable = resources.getDrawable(R.drawable.icon_no_pass)
                    cancelApplyLayout.visibility = View.GONE
                } else if (status == 3) {
                    statusStr = getString(R.string.apply_detail_status_pass)
                    iconVisibility = View.VISIBLE
                    drawable = resources.getDrawable(R.drawable.icon_pass)
                    cancelApplyLayout.visibility = View.GONE
                } else if (status == 4) {
                    statusStr = getString(R.string.apply_detail_status_cancel)
                    iconVisibility = View.VISIBLE
                    drawable = resources.getDrawable(R.drawable.icon_cancel)
                    cancelApplyLayout.visibility = View.GONE
                } else {
                    cancelApplyLayout.visibility = View.GONE
                }
            }

            statusView.text = statusStr
            statusIcon.visibility = iconVisibility
            // When the icon is `INVISIBLE` its old image is not replaced, only hidden.
            if (iconVisibility == View.VISIBLE) {
                statusIcon.setImageDrawable(drawable)
            }
            // A null list becomes empty, so the adapter is cleared instead of keeping the old
            // rows.
            val list = progress.list ?: ArrayList<List<ApplyProgressSubEntity>>()

            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            // Regrouping applies only when there are at least two groups. A single group, or none,
            // is passed to the adapter unchanged.
            if (list.size > 1) {
                val itemList = ArrayList<List<ApplyProgressSubEntity>>()

                // Only the first two groups are read; any group after index 1 is not shown. Items
                // are sorted by their `level` field, not by which group they came from.
                val firstLevelA = list[0]
                val secondLevelA = list[1]

                //一级审批人是否均未处理
                var allPending = true

                val firstLevelB = ArrayList<ApplyProgressSubEntity>()
                val secondLevelB = ArrayList<ApplyProgressSubEntity>()
                var isRefuse = false

                // Each group is null-checked on its own, so a missing group adds nothing instead
                // of throwing.
                if (firstLevelA != null && !firstLevelA.isEmpty()) {
                    for (item in firstLevelA) {
                        //一级审批人
                        if (item.level == 1) {
                            firstLevelB.add(item)
                        }
                        //二级审批人
                        if (item.level == 2) {
                            secondLevelB.add(item)
                        }
                        //公司员工存在已驳回，不展示二级审批人节点
                        if (item.approvalStatus == 2) {
                            isRefuse = true
                        }
                    }
                }
                if (secondLevelA != null && !secondLevelA.isEmpty()) {
                    for (item in secondLevelA) {
                        if (item.level == 1) {
                            firstLevelB.add(item)
                        }
                        if (item.level == 2) {
                            secondLevelB.add(item)
                        }
                    }
                }
                // If no item has level 1, `allPending` stays true, so the second level is never
                // shown either.
                if (!firstLevelB.isEmpty()) {
                    itemList.add(firstLevelB)
                    for (item in firstLevelB) {
                        if (item.approvalStatus != 0) {
                            allPending = false
                        }
                    }
                }
                //一级审批人已有处理且无驳回时才展示二级审批人节点
                if (!allPending && !isRefuse) {
                    if (!secondLevelB.isEmpty()) {
                        itemList.add(secondLevelB)
                    }
                }
                // `itemList` has at most two groups: level 1 first, then level 2.
                progressAdapter.replaceData(itemList)

            } else {
                progressAdapter.replaceData(list)
            }
        } else {
            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            applyDetailLayout.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            // A null bean is treated as "no data" rather than as an error.
            emptyView.showState(T3EnterpriseEmptyView.EmptyState.NORMAL)
        }
    }

    companion object {
        /**
         * Runs the same guard check, then returns the fragment's current `uuid`, which may be ""
         * or null.
         */
        fun fetchUuid(applyDetailFragment: ApplyDetailFragment): String? {
            if (PendingRequestHolder.GuardState.callback != null) {
                val knownModes = listOf("0", "1", "2", "3", "4")
                run {
                    val value = PendingRequestHolder.GuardState.mode
                    if (value != null && knownModes.contains(value)) {
                        PendingRequestHolder.GuardState.callback!!.dispatch(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
            }
            return applyDetailFragment.uuid
        }

        val INITIAL_FLAG = 0
    }
}
