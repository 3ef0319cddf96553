/*
 * Shows a bottom-sheet dialog with a configurable row of scroll wheels, built the same way as the
 * booking-time dialog. It has its own layout and its own cancel and confirm click listeners. Its
 * change listeners get only the dialog and the wheel index. The init block stores config and
 * listener and sets selectedValues to wheelCount zeros. It then runs initViews and initWheels in
 * that order. Both setup methods and isNeedSetStatusBar begin with the shared MonitorState check.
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

/**
 * 航班号选择框
 *
 */
class FlightSelectorDialog @JvmOverloads constructor(
    context: Context,
    /**
     * 是否需要固定高度
     */
    var fixedHeight: Boolean,
    config: FlightWheelConfig, listener: FlightSelectedListener
) : T3BottomSheetDialog(context) {

    lateinit var confirmButton: TextView
    lateinit var wheelViews: MutableList<WheelView>

    /**
     * Each entry starts at 0. The length comes from config.wheelCount and never changes
     * afterwards.
     */
    var selectedValues: IntArray
    val listener //回调对象
            : FlightSelectedListener
    var adapter: ArrayWheelAdapter<String>? = null
    val config //滚轮配置
            : FlightWheelConfig

    init {
        this.config = config
        this.listener = listener
        selectedValues = IntArray(config.wheelCount)
        initViews()
        initWheels()
    }

    /**
     * This must run before initWheels. Without its setContentView, the wheel_container lookup
     * finds nothing and the !! in initWheels throws.
     */
    private fun initViews() {
        // 模式为0~4时通知接收者，否则清空接收者
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        setContentView(R.layout.dialog_express_flight_selector)

        //rootView默认白色背景
        val rootView: View = window!!.findViewById<View>(R.id.design_bottom_sheet)
        rootView.setBackgroundResource(android.R.color.transparent)
        val titleView = findViewById<TextView>(R.id.dialog_title)
        val cancelBtn = findViewById<TextView>(R.id.btn_cancel)
        // The assertion throws if the layout lacks btn_confirm, which would leave this lateinit
        // field unset.
        confirmButton = findViewById(R.id.btn_confirm)!!
        //滚轮配置 -- 标题
        ViewUtils2.setTextOrEmpty(titleView, config.title)
        ViewUtils2.setOnClick(
            cancelBtn,
            DismissOptionClickListener(this)
        )
        ViewUtils2.setOnClick(confirmButton, LocalMobileClickListener(this))

    }

    private fun initWheels() {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        val wheelLayout = findViewById<LinearLayout>(R.id.wheel_container)
        wheelViews = ArrayList()
        //滚轮配置 -- 滚轮数
        for (i in 0 until config.wheelCount) {
            val wheelView = WheelView(context)
            // Zero width plus a weight splits the row by config.weights. With weights [1, 2], the
            // second wheel gets two thirds. At least wheelCount weights are required.
            val wheelParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, config.weights[i].toFloat())
            wheelView.setLayoutParams(wheelParams)
            wheelLayout!!.addView(wheelView)
            wheelViews.add(wheelView)
            //滚轮切换监听
            wheelView.addChangingListener(WheelChangeListener(this, i))
        }
        //滚轮配置 -- 是否固定高度
        if (fixedHeight) {
            val params = wheelLayout!!.layoutParams
            // This uses the same pixel formula as the booking-time dialog. With 2 wheels it gives
            // 36 * 3 * 3 + 36 = 360.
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
        // Always false, returned after the monitor check.
        return false
    }


    //滚轮系统配置类
    class FlightWheelConfig(val wheelCount: Int, val title: String, var weights: IntArray)

    //回调Listener
    interface FlightSelectedListener {

    }
}
