/*
 * Builds a bottom-sheet dialog that holds a configurable row of scroll wheels. The constructor
 * stores the config and listener and sets selectedValues to one zero per wheel. It then calls
 * initViews before initWheels, because initWheels looks up the wheel container in the layout that
 * initViews sets. Cancel and confirm clicks go to separate listener objects that get the dialog
 * itself. Each wheel gets a change listener that knows its index. Each setup method starts with
 * the same MonitorState check on the shared receiver, mode and lock.
 */
package app.booking.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.wheel.adapter.ArrayWheelAdapter
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import monitor.MonitorState
import java.util.regex.Pattern

/**
 * Booking eta时间选择框
 */
class BookTimeSelectorDialog @JvmOverloads constructor(
    context: Context,
    /**
     * 是否需要固定高度
     */
    var fixedHeight: Boolean,
    config: BookTimeWheelConfig, listener: BookTimeSelectedListener
) : T3BottomSheetDialog(context) {

    /**
     * Assigned in initViews; the non-null assertion there throws if the layout has no btn_confirm.
     */
    lateinit var confirmButton: TextView
    /**
     * Holds the wheels in creation order, so index i matches config.weights[i] and the index given
     * to that wheel's scroll listener.
     */
    lateinit var wheelViews: MutableList<WheelView>

    /**
     * One entry per wheel, each starting at 0. Its length is fixed at construction from
     * config.wheelCount.
     */
    var selectedValues: IntArray
    val listener //回调对象
            : BookTimeSelectedListener
    var adapter: ArrayWheelAdapter<String>? = null
    val config //滚轮配置
            : BookTimeWheelConfig

    /**
     * config and listener are assigned first because initViews reads config.title and initWheels
     * reads config.wheelCount and weights.
     */
    init {
        this.config = config
        this.listener = listener
        selectedValues = IntArray(config.wheelCount)
        initViews()
        initWheels()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // 模式为0~4时通知接收者，否则清空接收者
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        // This must come before the findViewById calls below, which otherwise find nothing in the
        // dialog.
        setContentView(R.layout.dialog_express_selector_booktime)

        //rootView默认白色背景
        val rootView = window!!.findViewById<View>(R.id.design_bottom_sheet)
        rootView.setBackgroundResource(android.R.color.transparent)
        val titleView = findViewById<TextView>(R.id.dialog_title)
        val cancelBtn = findViewById<TextView>(R.id.btn_cancel)
        confirmButton = findViewById(R.id.btn_confirm)!!
        //滚轮配置 -- 标题
        ViewUtils2.setTextOrEmpty(titleView, config.title)
        ViewUtils2.setOnClick(cancelBtn, DismissSelectClickListener(this))
        ViewUtils2.setOnClick(confirmButton, SelectCallbackClickListener(this))
    }

    /**
     * 初始化滚轮控件
     */
    private fun initWheels() {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        val wheelLayout = findViewById<LinearLayout>(R.id.wheel_container)
        wheelViews = ArrayList<WheelView>()
        // Matches any single non-digit character. It is compiled once and shared by every wheel's
        // scroll listener.
        val regEx = "[^0-9]"
        val pattern = Pattern.compile(regEx)
        //滚轮配置 -- 滚轮数
        for (i in 0 until config.wheelCount) {
            val wheelView = WheelView(context)
            // Zero width plus a weight splits the row by config.weights. The weights array must
            // hold at least wheelCount entries, or this index throws.
            val wheelParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, config.weights[i].toFloat())
            wheelView.setLayoutParams(wheelParams)
            wheelLayout!!.addView(wheelView)
            wheelViews.add(wheelView)
            //滚轮切换监听
            wheelView.addChangingListener(WheelScrollListener(this, i, pattern))
        }
        //滚轮配置 -- 是否固定高度
        if (fixedHeight) {
            val params = wheelLayout!!.layoutParams
            // The height in pixels is 36 * (wheelCount + 1) * 3 + 36. For 3 wheels that is 36 * 4
            // * 3 + 36 = 468.
            params.height = 36 * (config.wheelCount + 1) * 3 + 36
            wheelLayout!!.setLayoutParams(params)
        }
    }

    override fun isNeedSetStatusBar(): Boolean {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        // Returns false on every call, after the monitor check.
        return false
    }

    //滚轮系统配置类
    class BookTimeWheelConfig(
        val wheelCount: Int,
        val title: String,
        var weights: IntArray
    )

    //回调Listener
    interface BookTimeSelectedListener {

    }

}
