/*
 * Shows a page for picking approvers, filled from the page arguments, and returns the picks to the
 * calling activity. initView2 binds the views, creates an empty ApproveAdapter and then calls
 * initData. initData either shows an empty-state message or builds one flat adapter list with a
 * title row before each approver level. The back button, the system back key and the confirm
 * button all run validateSelection. Confirm returns the chosen items as JSON with RESULT_OK, and
 * back closes the page only when there is nothing to choose or the selection is complete.
 */
package app.enterprise.bind

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.approve.list.ApproveAdapter
import app.common.AppCommonUtils
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.JsonUtils2
import app.util2.ToastUtils
import com.briletia.passenger.module.enterprise.data.entity.ApproveOneEntity
import com.briletia.passenger.module.enterprise.home.apply.ApprovePeoplePresenter
import com.briletia.passenger.module.entrance.R
import probe.MethodProbe

/**
 * 审批人选择
 */
class ApprovePeopleFragment : SinglePresenterActivity<ApprovePeoplePresenter>(), View.OnClickListener {
    companion object {
        /**
         * Level value for the title rows that initData adds to the list; real approver rows use
         * level 1 or 2.
         */
        const val LEVEL_HEADER = 0
        /** Request code the apply form starts this page with (ApproveClickListener). */
        const val REQUEST_CODE = 1001
    }
    lateinit var confirmView: TextView
    private lateinit var backButton: ImageView
    private lateinit var approverList: RecyclerView
    lateinit var adapter: ApproveAdapter
    private lateinit var emptyLayout: LinearLayout
    private lateinit var emptyMsg: TextView
    private lateinit var emptyMsgSecond: TextView

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        reportProbe()
        reportProbe()
        confirmView = view.findViewById(R.id.tv_use_car_rule)
        backButton = view.findViewById(R.id.id_top_back)
        val mTvTitle: TextView = view.findViewById(R.id.id_top_title)
        approverList = view.findViewById(R.id.rv_one_level)
        emptyLayout = view.findViewById(R.id.ll_approve_empty)
        emptyMsg = view.findViewById(R.id.tv_empty_msg)
        emptyMsgSecond = view.findViewById(R.id.tv_empty_msg1)

        confirmView.text = "确定"
        confirmView.setTextColor(resources.getColor(R.color.black))
        mTvTitle.visibility = View.VISIBLE
        mTvTitle.text = "选择审批人"

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        approverList.layoutManager = linearLayoutManager
        // The adapter starts empty and initData replaces its items, so initData must run after
        // this line; context!! throws if the page is not attached.
        adapter = ApproveAdapter(context!!, mutableListOf(), EnterpriseCallbackAdapter(this@ApprovePeopleFragment))
        approverList.adapter = adapter

        reportProbe()
        backButton.setOnClickListener(this)
        confirmView.setOnClickListener(this)
        initData()
    }

    private fun initData() {
        reportProbe()
        arguments?.let {
            // The default of "" keeps desc non-null, so the checks below need no null handling.
            val desc = it.getString("approve_empty_msg", "")
            // A message means there are no approvers to choose: the list is hidden and confirm is
            // made INVISIBLE, so it still takes up space in the toolbar.
            if (AppCommonUtils.isNotEmptyString(desc)) {//审批人描述有值，没有可选审批人
                approverList.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
                confirmView.visibility = View.INVISIBLE
                // The text is split at the first full-width comma, e.g. "A，B，C" shows "A" on the
                // first line and "B，C" on the second, both trimmed.
                if (desc.contains("，")) {
                    try {
                        val indexOf = desc.indexOf("，")
                        emptyMsg.text = desc.substring(0, indexOf).trim()
                        emptyMsgSecond.text = desc.substring(indexOf + 1).trim()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    emptyMsg.text = desc
                }
            } else {//描述没有值，有可选审批人
                approverList.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
                confirmView.visibility = View.VISIBLE
                // If the key is missing the value is null, and the adapter below gets an empty
                // list.
                val approveList = it.getSerializable("approve_list") as ApproveOneEntity?
                reportProbe()
                val data = mutableListOf<ApproveOneEntity.ListBean>()

                val oneLevelData = mutableListOf<ApproveOneEntity.ListBean>()
                val twoLevelData = mutableListOf<ApproveOneEntity.ListBean>()

                approveList?.let { data2 ->
                    val list = data2.list
                    if (AppCommonUtils.isNotEmptyCollection(list)) {
                        // Items whose level is neither 1 nor 2 are dropped, and the input order
                        // within each level is kept.
                        list!!.forEach { list1 ->
                            if (list1.level == 1) {
                                oneLevelData.add(list1)
                            } else if (list1.level == 2) {
                                twoLevelData.add(list1)
                            }
                        }

                        // E.g. input levels [2, 1, 2] give [title "一级审批人", the level 1 item, title
                        // "二级审批人", the first level 2 item, the second level 2 item]; a level with
                        // no items gets no title row.
                        if (AppCommonUtils.isNotEmptyCollection(oneLevelData)) {
                            val levelBean = ApproveOneEntity.ListBean()
                            levelBean.level = LEVEL_HEADER
                            levelBean.isChecked = false
                            levelBean.levelTitle = "一级审批人"
                            data.add(levelBean)
                            data.addAll(oneLevelData)
                        }

                        if (AppCommonUtils.isNotEmptyCollection(twoLevelData)) {
                            val levelBean = ApproveOneEntity.ListBean()
                            levelBean.level = LEVEL_HEADER
                            levelBean.isChecked = false
                            levelBean.levelTitle = "二级审批人"
                            data.add(levelBean)
                            data.addAll(twoLevelData)
                        }
                    }
                }

                // Replaces the whole list and redraws every row.
                adapter.items = data
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_approve_people
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reportProbe()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedImpl(): Boolean {
        reportProbe()
        // Returns true, so the back key is consumed and the page stays, only when there are rows
        // and validateSelection has just shown a toast. Otherwise the default back handling runs.
        if (activity != null && AppCommonUtils.isNotEmptyCollection(adapter.items) && validateSelection()) {
            return true
        }
        super.onBackPressedImpl()
        return false
    }

    override fun onClick(v: View) {
        reportProbe()
        when (v.id) {
            R.id.id_top_back -> {
                if (activity != null) {
                    // The page closes when there are no rows or when the selection is complete;
                    // otherwise the toast from validateSelection is shown and the page stays open.
                    if(!AppCommonUtils.isNotEmptyCollection(adapter.items) || !validateSelection())activity!!.finish()
                }
            }
            R.id.tv_use_car_rule -> {
                // The result is built only when the same check as for back passes. Items are kept
                // when the adapter marks them isLevelOne or isLevelTwo, and the list is sent as a
                // JSON string under the same key that the input used for a serialized object.
                if (activity != null && !(AppCommonUtils.isNotEmptyCollection(adapter.items) && validateSelection())) {
                    val list = mutableListOf<ApproveOneEntity.ListBean>()
                    adapter.items.forEach {
                        if (it.isLevelOne || it.isLevelTwo) list.add(it)
                    }
                    val json = JsonUtils2.toJson(list)
                    val data = Intent()
                    data.putExtra("approve_list", json)
                    activity!!.setResult(RESULT_OK, data)
                    activity!!.finish()
                }
            }
        }
    }

    //判断是否选中
    private fun isChecked(): Boolean {
        reportProbe()
        var hasChecked = false
        // Stops at the first checked row; the title rows are created unchecked.
        outerloop@ for (entity in adapter.items) {
            if (entity.isChecked) {
                hasChecked = true
                break@outerloop
            }
        }
        return hasChecked
    }

    /**
     * Returns true when something is missing. It checks, in order, that something is chosen, then
     * level one, then level two, and shows only the toast for the first check that fails.
     */
    private fun validateSelection(): Boolean {
        reportProbe()
        if (!isChecked()) {//未选择任何审批人
            ToastUtils.showShortText("审批人不可为空，请选择审批人")
            return true
        }
        if (adapter.hasNoLevelOneChecked()) {
            ToastUtils.showShortText("请选择一级审批人")
            return true
        }
        if (adapter.hasNoLevelTwoChecked()) {
            ToastUtils.showShortText("请选择二级审批人")
            return true
        }
        return false
    }

    // 探针：mode 为 "0"~"4" 时上报，否则清空 receiver
    private fun reportProbe() {
        // Once the mode falls outside the listed values, the receiver is cleared under the lock,
        // so later calls skip at this null check.
        if (MethodProbe.receiver != null) {
            when (MethodProbe.mode) {
                "0", "1", "2", "3", "4" -> MethodProbe.receiver.hit(1)
                else -> synchronized(MethodProbe.lock) {
                    MethodProbe.receiver = null
                }
            }
        }
    }
}
