/*
 * Shows two to four mutually exclusive seat-count buttons and pushes the chosen count into a fare
 * adapter and its fragment. initView inflates the layout, collects the four buttons in layout
 * order, preselects the first and gives each a click listener bound to this view. setViewCount
 * labels the buttons, then hides unused ones and removes them from buttons, so a button's index in
 * that list, not its place in the layout, becomes its position. selectButton keeps exactly one
 * button selected and records its position. When a CarSharePeopleNumListener is registered, it
 * also reads adapter.seatCounts at that position and writes the result to the adapter and fragment
 * before refreshing a row.
 */
package com.briletia.passenger.module.valuation.home.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.common.AppCommonUtils
import app.log.LogUtils
import app.util2.SpanBuilder
import app.valuation.fare.click.CarSharePeopleNumListener
import app.express.call.callback.ExpressCallConfirmFragment
import app.valuation.home.click.PeopleNumOptionClickFour
import app.valuation.home.click.PeopleNumOptionClickOne
import app.valuation.home.click.PeopleNumOptionClickThree
import app.valuation.home.click.PeopleNumOptionClickTwo
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import guard.GuardState

/**
 * 顺风车：根据点击切换乘车人数
 */
class CarSharePeopleNumSwitchView : LinearLayout {
    /**
     * Declares no methods; selectButton casts whatever is registered to CarSharePeopleNumListener,
     * so any other implementation fails with a ClassCastException.
     */
    interface OnPeopleNumClickListener

    /**
     * Row index passed to notifyItemChanged after a selection; it is read but not changed in this
     * class.
     */
    var lastPosition: Int = 0
    val logTag = this.javaClass.simpleName
    var clickListener: OnPeopleNumClickListener? = null
    /**
     * Buttons in layout order, minus those removed by setViewCount; a button's index here is the
     * position used for seatCounts.
     */
    val buttons = arrayListOf<Button>()
    /**
     * Index in buttons of the last selected button; it starts at 0, matching the first button that
     * initView preselects.
     */
    private var currentPosition: Int = 0
    var buttonOne: Button? = null
    var buttonTwo: Button? = null
    var buttonThree: Button? = null
    var buttonFour: Button? = null
    var selectedButton: Button? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    fun initView(context: Context) {
        // The same guard check as the other methods: modes "0" to "4" report through the monitor,
        // and any other mode clears it under the lock.
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // its newly added children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_car_share_people_num_switch2, this, true) ?: return
        buttonOne = rootView.findViewById(R.id.button_one)
        buttonTwo = rootView.findViewById(R.id.button_two)
        buttonThree = rootView.findViewById(R.id.button_three)
        buttonFour = rootView.findViewById(R.id.button_four)

        // This order fixes positions 0 to 3; the !! throws if the layout lacks any of the four
        // ids.
        buttons.run {
            add(buttonOne!!)
            add(buttonTwo!!)
            add(buttonThree!!)
            add(buttonFour!!)
        }

        // The first button starts selected, so selectedButton and currentPosition 0 agree before
        // any click.
        buttonOne?.run {
            isSelected = true
            selectedButton = this
            LogUtils.logDefault(logTag, "pressed  = ${this.isSelected}")
        }

        // Each button gets a fresh listener bound to this view.
        buttonOne?.setOnClickListener(PeopleNumOptionClickThree(this))
        buttonTwo?.setOnClickListener(PeopleNumOptionClickOne(this))
        buttonThree?.setOnClickListener(PeopleNumOptionClickFour(this))
        buttonFour?.setOnClickListener(PeopleNumOptionClickTwo(this))
    }


    /**
     * 生成“数字+单位”的人数文本，数字和单位分别设置样式
     */
    fun buildPeopleCountText(number: Int, unit: String): SpannableString {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // For (3, "人") the text is the formatted 3 followed by 人, with the number part sized 14
        // and the unit sized 10 through sizeStrings.
        val spanString = "${AppCommonUtils.formatNumber(number)}$unit"
        val spanBuilder = SpanBuilder(spanString)
        spanBuilder.sizeStrings(14, true, AppCommonUtils.formatNumber(number))
        spanBuilder.sizeStrings(10, true, unit)
        return spanBuilder.spannable
    }

    /**
     * 单选
     */
    fun selectButton(button: Button?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // A null button changes nothing and skips the listener update.
        if (button == null)
            return
        // Clicking the button that is already selected keeps selectedButton as it is, but still
        // reruns the update below.
        if (!button.isSelected) {
            selectedButton?.isSelected = false
            selectedButton = button
        }
        button.isSelected = true
        // After setViewCount(2) the list is [buttonOne, buttonFour], so a click on buttonFour
        // gives position 1, not 3.
        val position = buttons.indexOf(button)
        currentPosition = position
        clickListener?.let {
            // Read before anything changes, so the row refreshed at the end is the one stored in
            // lastPosition.
            var old = lastPosition
            val listener = it as CarSharePeopleNumListener
            val adapter: ConfirmCarTypeAdapter = listener.adapter
            val switchView = listener.switchView
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.monitor = null }
                }
            }
            // Positions 0 to 3 read seatCounts; with at most four buttons in the list, every
            // button found there passes.
            if (position < 4) {
                val peopleNum = adapter.seatCounts[position]
                adapter.selectedSeats = peopleNum
                val fragment = adapter.listener as ExpressCallConfirmFragment
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.monitor = null }
                    }
                }
                // The same seat count goes to the adapter, the fragment's peopleNumState and its
                // peopleNum field, keeping all three equal.
                fragment.peopleNumState.update(peopleNum)
                fragment.peopleNum = peopleNum
                // getBeforeSelectedButtonPosition returns currentPosition, which was already set
                // to the new position above, so selectedIndex becomes the index just clicked.
                adapter.selectedIndex = switchView.getBeforeSelectedButtonPosition()
                adapter.notifyItemChanged(old)
            }
        }
    }

    /**
     * Returns currentPosition, exactly as getCurrentPosition does.
     */
    fun getBeforeSelectedButtonPosition():Int{
        return currentPosition
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    /**
     * 设置回调
     */
    fun setCarSharePeopleNumClickCallBack(listener: OnPeopleNumClickListener?) {
        // Without a listener, selectButton only changes the selection state.
        clickListener = listener
    }

    fun setViewCount(count: Int) {
        // Counts outside 2 to 4 are logged and leave the buttons untouched.
        if (count < 2 || count > 4) {
            LogUtils.logDefault(logTag, "the view count must be in between 2 and 4")
            return
        }
        when (count) {

            // Three options label the first three buttons 1 to 3, and the fourth button leaves
            // both the layout and the positions list.
            3 -> {
                buttonOne?.text = buildPeopleCountText(1, "人")
                buttonTwo?.text = buildPeopleCountText(2, "人")
                buttonThree?.text = buildPeopleCountText(3, "人")
                buttons.remove(buttonFour)
                buttonFour?.visibility = View.GONE
            }

            4 -> {
                buttonOne?.text = buildPeopleCountText(1, "人")
                buttonTwo?.text = buildPeopleCountText(2, "人")
                buttonThree?.text = buildPeopleCountText(3, "人")
                buttonFour?.text = buildPeopleCountText(4, "人")
            }

            // Two options use the outer buttons: buttonOne shows 1 and buttonFour shows 2, and
            // buttonFour takes position 1 once the middle two are removed.
            2 -> {
                buttonTwo?.visibility = View.GONE
                buttonThree?.visibility = View.GONE
                buttons.remove(buttonTwo)
                buttons.remove(buttonThree)
                buttonOne?.text = buildPeopleCountText(1, "人")
                buttonFour?.text = buildPeopleCountText(2, "人")
            }

        }
    }
    //按给定人数设置 2 到 4 个选项
    fun setViewCount(counts:IntArray) {
        if (counts.size < 2 || counts.size > 4) {
            LogUtils.logDefault(logTag, "the view count must be in between 2 and 4")
            return
        }
        when (counts.size) {
            2 -> {
                buttonTwo?.visibility = View.GONE
                buttonThree?.visibility = View.GONE
                buttons.remove(buttonTwo)
                buttons.remove(buttonThree)
                buttonOne?.text = buildPeopleCountText(counts[0], "人")
                buttonFour?.text = buildPeopleCountText(counts[1], "人")
            }
            // Unlike the count version, three options hide buttonThree and keep buttonFour. For
            // [1, 2, 4] the list becomes [buttonOne, buttonTwo, buttonFour] showing 1, 2 and 4, so
            // buttonFour maps to position 2.
            3 -> {
                buttonOne?.text = buildPeopleCountText(counts[0], "人")
                buttonTwo?.text = buildPeopleCountText(counts[1], "人")
                buttonFour?.text = buildPeopleCountText(counts[2], "人")
                buttons.remove(buttonThree)
                buttonThree?.visibility = View.GONE
            }

            // Four options only relabel the buttons; nothing is removed, so positions stay 0 to 3.
            4 -> {
                buttonOne?.text = buildPeopleCountText(counts[0], "人")
                buttonTwo?.text = buildPeopleCountText(counts[1], "人")
                buttonThree?.text = buildPeopleCountText(counts[2], "人")
                buttonFour?.text = buildPeopleCountText(counts[3], "人")
            }

        }
    }



}
