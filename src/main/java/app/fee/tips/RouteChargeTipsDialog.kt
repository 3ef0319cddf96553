/*
 * Shows a bottom sheet of fee descriptions, with one tab per fee category and a list of that
 * category's fees filtered by city type. The init block sets the layout, makes the sheet
 * background transparent, blocks cancelling and stores the constructor arguments. onCreate then
 * finds the views and builds the tabs and the first list before it attaches listeners. A city
 * value whose AppCommonUtils.toInt result is above 0 selects fees of type 1; any other value
 * selects type 2.
 */
package app.fee.tips

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.business.entity.FeeDescriptionEntity
import app.common.AppCommonUtils
import java.util.LinkedList

/**
 * @Description 计费说明
 */
class RouteChargeTipsDialog(
    context: Context?,
    selectedCity: String?,
    feeMap: HashMap<String, List<FeeDescriptionEntity?>?>
) : T3BottomSheetDialog(
    context!!
) {
    /**
     * Starts as an empty map and is replaced in init, which runs after this declaration because it
     * appears later in the class.
     */
    private var feeMap = HashMap<String, List<FeeDescriptionEntity?>?>()
    private lateinit var closeButton: ImageView
    private lateinit var adapter: FeeDescriptionAdapter
    private var tabLayout: TabLayout? = null
    private var feeRecyclerView: RecyclerView? = null
    private lateinit var knownButton: Button
    private lateinit var context: Context
    private var selectedCity: String? = null
    /**
     * Holds the last tab title read by selectedTabTitle(); nothing in this class reads it back.
     */
    private var selectedTabTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化控件
        tabLayout = findViewById(R.id.layout_tab)
        feeRecyclerView = findViewById(R.id.fee_description_rv)
        knownButton = findViewById<Button>(R.id.button_known)!!
        closeButton = findViewById<ImageView>(R.id.dialog_close_button)!!
        // The tabs are added before bindListeners registers the tab listener, so the automatic
        // selection of the first tab does not fire onTabSelected. setCityInfo fills the first list
        // itself instead.
        setCityInfo()
        bindListeners()
    }

    //不设置状态栏
    override fun isNeedSetStatusBar(): Boolean {
        return false
    }

    /**
     * 设置城市信息 展示
     */
    private fun setCityInfo() {
        // When the map is empty, no tabs are added and the adapter is not created.
        val size: Int = feeMap.size
        if (tabLayout != null && size > 0) {
            //填入tabLayout
            val entrySet: Set<Map.Entry<String, List<FeeDescriptionEntity?>?>> =
                feeMap.entries
            for (entry in entrySet) {
                //只添加含有匹配类型费用的分类
                val atLeastOneMatch = selectByType(selectedCity, entry.value)
                if (atLeastOneMatch) {
                    // A category gets a tab only if selectByType finds at least one fee of the
                    // matching type, so no tab opens on an empty list. TabLayout selects the first
                    // tab that is added.
                    tabLayout!!.addTab(tabLayout!!.newTab().setText(entry.key))
                }
            }

            //填入fee信息
            feeRecyclerView!!.layoutManager = LinearLayoutManager(context)
            adapter = FeeDescriptionAdapter(context)
            feeRecyclerView!!.adapter = adapter
            adapter.unitText = selectedCity
            val values: MutableList<FeeDescriptionEntity> =
                filterFeesByType(selectedCity, feeMap[selectedTabTitle()])
            adapter.items.clear()
            adapter.items.addAll(values)
            adapter.notifyDataSetChanged()
        }
    }

    private fun bindListeners() {
        //已知晓按钮点击事件
        knownButton.setOnClickListener(BottomSheetDismissClickListener(this))
        //tab切换的监听事件
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Replaces the whole list with the new tab's filtered fees, so the same category is
            // rebuilt each time its tab is selected.
            override fun onTabSelected(tab: TabLayout.Tab) {
                //设置选中页展示的费用明细
                val items: MutableList<FeeDescriptionEntity> =
                    filterFeesByType(selectedCity, feeMap[selectedTabTitle()])
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }

            // Reselecting a tab leaves the current list as it is.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        //关闭按钮
        closeButton.setOnClickListener(BottomSheetDismissListener(this))
    }

    /**
     * 按城市类型筛选费用明细
     *
     * @param type 城市类型，大于0时取类型1的费用，否则取类型2的费用
     * @param fees 筛选的费用明细
     */
    private fun filterFeesByType(
        type: String?,
        fees: List<FeeDescriptionEntity?>?
    ): MutableList<FeeDescriptionEntity> {
        val vAFees: MutableList<FeeDescriptionEntity> = LinkedList<FeeDescriptionEntity>()
        // A category whose value is null yields an empty list.
        if (fees == null) {
            return vAFees
        }
        val t = if (AppCommonUtils.toInt(type) > 0) 1 else 2
        for (fee: FeeDescriptionEntity? in fees) {
            // Null entries and fees of the other type are skipped, and the map order is kept.
            if (fee != null && t == fee.type) {
                vAFees.add(fee)
            }
        }
        return vAFees
    }

    /**
     * 返回当前选中feeMap中的key
     */
    private fun selectedTabTitle(): String? {
        return readSelectedTabTitle().also { selectedTabTitle = it }
    }

    private fun readSelectedTabTitle(): String {
        // selectedTabPosition is -1 when there are no tabs, so getTabAt returns null and the title
        // is "".
        val tab: TabLayout.Tab = tabLayout!!.getTabAt(tabLayout!!.selectedTabPosition) ?: return ""
        return tab.text!!.toString()
    }

    /**
     * 判断是否含有符合城市类型的费用明细
     *
     * @param type 城市类型，大于0时匹配类型1的费用，否则匹配类型2的费用
     * @param fees 筛选的费用明细
     */
    private fun selectByType(
        type: String?, fees: List<FeeDescriptionEntity?>?
    ): Boolean {
        if (fees != null) {
            // Uses the same rule as filterFeesByType, so this returns true exactly when that
            // method would return a non-empty list.
            val t = if (AppCommonUtils.toInt(type) > 0) 1 else 2
            for (fee: FeeDescriptionEntity? in fees) {
                if (fee != null && t == fee.type) {
                    return true
                }
            }
        }
        return false
    }

    init {
        setContentView(R.layout.common_dialog_route_charge_tips)
        //背景透明
        val frameLayout: View? =
            window?.findViewById(R.id.design_bottom_sheet)
        // design_bottom_sheet is the Material bottom sheet container, so the layout's own
        // background shows through it.
        frameLayout!!.setBackgroundResource(android.R.color.transparent)
        //不可滑动关闭
        setCancelable(false)
        this.feeMap = feeMap
        this.context = context!!
        this.selectedCity = selectedCity
    }
}
