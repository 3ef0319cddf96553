/*
 * Builds a bottom-sheet dialog holding a horizontal row of scroll wheels, one for each column that
 * WheelConfig declares, with the row's width split by each column's weight. The init block creates
 * the wheels into wheelViews and attaches a change listener tagged with that wheel's column index.
 * Callers then fill each column through setWheelData, because a new wheel has no adapter. The
 * cancel, confirm and close buttons receive this dialog, so their listeners can read its options,
 * listener and wheel state.
 */
package app.datepicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.wheel.adapter.ArrayWheelAdapter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import monitor.Monitor

/**
 * Pick Time Dialog. 滚动数字控件
 *
 */
class TimeSelectDialog(context: Context, @JvmField val options: WheelConfig, @JvmField val listener: SelectListener) : T3BottomSheetDialog(context) {

    /**
     * Kept in column order, so list position equals column index; setWheelData depends on this,
     * and its index must be below wheelCount.
     */
    @JvmField val wheelViews = ArrayList<WheelView>()
    /**
     * Sized to wheelCount in init, giving one slot per column.
     */
    lateinit var selectedIndexes: IntArray

    init {
        setContentView(R.layout.dialog_bottom_select_time)
        // Clears the sheet container's background so the layout's own background shows.
        window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        selectedIndexes = IntArray(options.wheelCount)
        // Known modes notify the monitor callback, any other mode drops it
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback?.dispatch(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        findViewById<TextView>(R.id.dialog_title)!!.setText(options.title)
        findViewById<View>(R.id.dialog_cancle_button)!!.setOnClickListener(DateCancelClickListener(this))
        findViewById<View>(R.id.dialog_confirm_button)!!.setOnClickListener(DateConfirmClickListener(this))
        findViewById<View>(R.id.dialog_close_button)!!.setOnClickListener(SheetDismissClickListener(this))
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback?.dispatch(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }

        val wheelContainerLL: LinearLayout = findViewById(R.id.wheel_container)!!

        // widths needs at least wheelCount entries. With widths [1, 2], the zero base width plus
        // weight gives the first wheel one third of the row and the second two thirds.
        for (i in 0 until options.wheelCount) {
            val wheelView = WheelView(this.context)
            wheelView.setLayoutParams(LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, options.widths[i].toFloat()))
            wheelContainerLL.addView(wheelView)
            wheelViews.add(wheelView)
            // Passing i lets a change event name its column.
            wheelView.addChangingListener(WheelDateChangeListener(this, i))
        }
        wheelViews.forEach {
            it.setWheelForeground(R.drawable.transport_line)
        }
    }

    /**
     * Swaps in a fresh adapter, then selects defaultSelectedIndex, which should lie within
     * wheelData.
     */
    fun setWheelData(index: Int, wheelData: List<String>, defaultSelectedIndex: Int) {
        wheelViews[index].viewAdapter = ArrayWheelAdapter(context, wheelData.toTypedArray())
        wheelViews[index].setCurrentItem(defaultSelectedIndex)
    }


    /**
     * Returns false on every path; a known mode dispatches to the monitor first.
     */
    override fun isNeedSetStatusBar(): Boolean {
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> {
                    Monitor.callback?.dispatch(arrayOf(1))
                    return false
                }
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        return false
    }

    /**
     * widths are layout weights, not pixels.
     */
    class WheelConfig(
            @JvmField val wheelCount: Int,
            @JvmField val title: String,
            @JvmField var widths: IntArray
    )

    interface SelectListener {
        fun onSelect(column: Int, selectIndex: Int, source: TimeSelectDialog?)
    }


}
