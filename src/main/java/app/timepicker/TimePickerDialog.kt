/*
 * Builds a bottom-sheet picker from a WheelConfig. The constructor inflates the layout, wires the
 * cancel, confirm, next and previous buttons, and creates one WheelView per configured column in
 * two containers, each weighted by its width entry. The containers are swapped by NextStepListener
 * and PrevStepListener. Each wheel reports changes through FirstWheelListener or
 * SecondWheelListener, which pass them to the optional SelectionCallback and record positions in
 * firstSelected or secondSelected. Wheel contents are supplied afterwards through
 * setFirstWheelItems and setSecondWheelItems, which also attach an optional per-column label.
 */
package app.timepicker

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder
import app.ui.wheel.adapter.ArrayWheelAdapter
import java.util.ArrayList

/**
 * 通用底部滚轮选择弹窗，包含两组滚轮，通过"下一步"/"上一步"切换
 *
 * 标题、各组滚轮数量以及各列宽度比例（权重）均由 [WheelConfig] 指定
 */
open class TimePickerDialog : T3BottomSheetDialog {

    /**
     * 自定义弹窗回调接口
     */
    interface SelectionCallback

    /**
     * 滚轮配置，包括：
     * 第一组滚轮数量及各列宽度比例、标题、第二组滚轮数量及各列宽度比例
     */
    class WheelConfig(
        val firstCount: Int,
        val title: String?,
        var firstWidths: IntArray,
        val secondCount: Int,
        var secondWidths: IntArray
    )

    val config: WheelConfig
    lateinit var firstContainer: View
    lateinit var secondContainer: View
    lateinit var showSelectTime: TextView
    lateinit var firstWheels: MutableList<WheelView>
    lateinit var secondWheels: MutableList<WheelView>
    lateinit var firstSelected: IntArray
    lateinit var secondSelected: IntArray
    /**
     * May be null; the listeners then skip selection handling, and confirm only dismisses. When
     * set, the listeners cast it to SelectionHandler.
     */
    val callback: SelectionCallback?
    var firstLabels: Array<String>? = null
    var secondLabels: Array<String>? = null

    constructor(
        context: Context, config: WheelConfig,
        callback: SelectionCallback?
    ) : super(context) {
        this.config = config
        this.callback = callback
        // Sized from the config counts and zero-filled, so each recorded position starts at 0
        // until its wheel's listener fires.
        this.firstSelected = IntArray(config.firstCount)
        this.secondSelected = IntArray(config.secondCount)

        this.setContentView(R.layout.dialog_bottom_select_whole_time)

        // The bottom sheet's own container is made transparent so its default background does not
        // show behind the inflated layout. The double-bang throws if the window or view is absent.
        val sheet = this.window!!.findViewById<View>(R.id.design_bottom_sheet)!!
        sheet.setBackgroundResource(android.R.color.transparent)

        // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        val title = this.findViewById<TextView>(R.id.dialog_title)!!
        title.setText(config.title)

        val cancel: View = this.findViewById<View>(R.id.dialog_cancel_button)!!
        cancel.setOnClickListener(DismissClickListener(this))
        val ok: View = this.findViewById<View>(R.id.dialog_confirm_button)!!
        ok.setOnClickListener(ConfirmClickListener(this))

        showSelectTime = this.findViewById<TextView>(R.id.show_select_time)!!
        firstContainer = this.findViewById<View>(R.id.ll_first_container)!!
        secondContainer = this.findViewById<View>(R.id.ll_second_container)!!
        findViewById<View>(R.id.btn_next_step)!!.setOnClickListener(NextStepListener(this))
        findViewById<View>(R.id.btn_prev_step)!!.setOnClickListener(PrevStepListener(this))

        // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // 按比例创建第一组滚轮
        val wheelContainer = this.findViewById<LinearLayout>(R.id.wheel_container)!!
        this.firstWheels = ArrayList<WheelView>()
        // Width 0 with a weight makes each wheel share the container width in proportion to its
        // firstWidths entry; with weights 1, 2, 1 the middle wheel gets half. firstWidths needs at
        // least firstCount entries, or indexing throws.
        for (i in 0 until config.firstCount) {
            val wheel = WheelView(this.context)
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                config.firstWidths[i].toFloat()
            )
            wheel.setLayoutParams(params)
            wheelContainer.addView(wheel)
            this.firstWheels.add(wheel)
            // Each listener is bound to its column index i, which becomes wheelIndex in
            // applySelection.
            wheel.addChangingListener(FirstWheelListener(this, i))
        }

        val wheelContainer2 = this.findViewById<LinearLayout>(R.id.wheel_container2)!!
        this.secondWheels = ArrayList<WheelView>()
        for (i in 0 until config.secondCount) {
            val wheel = WheelView(this.context)
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                config.secondWidths[i].toFloat()
            )
            wheel.setLayoutParams(params)
            wheelContainer2.addView(wheel)
            this.secondWheels.add(wheel)
            wheel.addChangingListener(SecondWheelListener(this, i))
        }

        // One shared drawable is set as the foreground of every wheel in both groups.
        val line: Int = R.drawable.transport_line

        for (wheelView in firstWheels) {
            wheelView.setWheelForeground(line)
        }
        for (wheelView in secondWheels) {
            wheelView.setWheelForeground(line)
        }
    }

    /**
     * 动态设置第一组某个滚轮的数据和初始选中项
     */
    fun setFirstWheelItems(wheelIndex: Int, items: List<String>, defaultIndex: Int) {
        // wheelIndex must be below firstCount, or get throws. The label is applied to the new
        // adapter before it is attached, and defaultIndex becomes the wheel's position.
        val wheel = this.firstWheels.get(wheelIndex)
        val adapter = ArrayWheelAdapter<String>(this.context, items.toTypedArray())
        // 恢复当前 label
        applyCurrentText(adapter, this.firstLabels, wheelIndex)
        wheel.setViewAdapter(adapter)
        wheel.setCurrentItem(defaultIndex)
    }

    /**
     * 动态设置第二组某个滚轮的数据和初始选中项
     */
    fun setSecondWheelItems(wheelIndex: Int, items: List<String>, defaultIndex: Int) {
        // Same steps as setFirstWheelItems, for the second group and secondLabels.
        val wheel = this.secondWheels.get(wheelIndex)
        val adapter = ArrayWheelAdapter<String>(this.context, items.toTypedArray())
        // 恢复当前 label
        applyCurrentText(adapter, this.secondLabels, wheelIndex)
        wheel.setViewAdapter(adapter)
        wheel.setCurrentItem(defaultIndex)
    }


    fun applyCurrentText(
        adapter: ArrayWheelAdapter<String>,
        labels: Array<String>?,
        wheelIndex: Int
    ) {
        // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Labels are optional: a null or empty array, or an index past its end, leaves the
        // adapter's label unset. Example: with two labels, wheelIndex 2 fails the size check.
        if (labels != null && labels.size != 0 && wheelIndex >= 0 && wheelIndex < labels.size) {
            adapter.label = labels[wheelIndex]
        }
    }
}
