/*
 * A numeric stepper with a minus button, a plus button and a text showing value. The value is kept
 * within minValue to maxValue and moves by interval. Both click listeners are built with this
 * view. setValue is the one place that stores the value, updates the text and enables or disables
 * each button. setData changes the range and step, then checks the current value again through
 * setInterval.
 */
package com.briletia.passenger.module.enterprise.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.enterprise.rule.binding.CountMinusClickListener
import app.enterprise.rule.binding.CountPlusClickListener
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder

class CountView : FrameLayout {
    var maxValue = 99
    var minValue = 0
    @JvmField
    var interval = 1
    lateinit var minusButton: ImageView
    lateinit var plusButton: ImageView
    lateinit var valueText: TextView
    @JvmField
    var value = 0
    @JvmField
    var listener: CountListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        // Posts the pending request for states "0" to "4", otherwise clears it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.count_view, this)
        valueText = view.findViewById(R.id.text_value)
        minusButton = view.findViewById(R.id.view_minus)
        minusButton.setOnClickListener(CountMinusClickListener(this))
        plusButton = view.findViewById(R.id.view_plus)
        plusButton.setOnClickListener(CountPlusClickListener(this))
        // Starts at 0. With the default range 0 to 99 and interval 1, the text shows 0, minus is
        // disabled (0 - 1 < 0) and plus is enabled.
        setValue(value)
    }

    fun getValue(): Int {
        return value
    }

    fun setValue(value: Int) {
        // An out-of-range value is ignored without notice: value, text and buttons all stay as
        // they were. The listener is not called here.
        if (value < minValue || value > maxValue) {
            return
        }
        this.value = value
        valueText.text = Integer.toString(value)

        // Example with min 0, max 10 and interval 3: at 9, minus is enabled (6 >= 0) but plus is
        // disabled (12 > 10).
        val canMinus = value - interval >= minValue
        minusButton.isEnabled = canMinus

        val canPlus = value + interval <= maxValue
        plusButton.isEnabled = canPlus
    }

    fun setInterval(interval: Int) {
        this.interval = interval
        // An interval of 0 is stored, but the value is not checked again.
        if (interval != 0) {
            // Moves the value by one toward alignment, not to the nearest multiple. With interval
            // 5 and value 7 it becomes 8. If max is 7 and value is 7, it becomes 6 instead.
            if (value % interval != 0) {
                if (value + 1 > maxValue) {
                    --value
                } else {
                    ++value
                }
            }
            // value was changed directly above, so setValue now updates the text and button states
            // for the adjusted number.
            setValue(value)
        }
    }

    /** Sets the range and the step, then re-applies the current value. */
    fun setData(maxValue: Int, minValue: Int, interval: Int) {
        // Note that maxValue comes before minValue in the parameters. The range is stored before
        // setInterval runs, so both its adjustment and the button checks use the new bounds.
        this.maxValue = maxValue
        this.minValue = minValue
        setInterval(interval)
    }

    fun setListener(listener: CountListener?) {
        this.listener = listener
    }

    interface CountListener {
        fun onCountChanged(count: Int)
    }
}
