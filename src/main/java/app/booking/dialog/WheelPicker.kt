/*
 * Shows a bottom-sheet picker with a single wheel of the given strings. The constructor chooses
 * between two dialog types based on useFlightSelector. In either case it passes this picker to a
 * bridge, sets a foreground drawable on every wheel, and fills the first wheel with items. show()
 * only displays the dialog built here, so there is no separate setup call to make first.
 */
package app.booking.dialog

import android.content.Context
import app.common.AppCommonUtils
import app.ui.wheel.adapter.ArrayWheelAdapter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.view.wheel.hh.WheelView

/**
 * 描述：底部选择器，封装了上下切换数据的弹窗
 */
class WheelPicker(var context: Context, var title: String, var items: Array<String>, useFlightSelector: Boolean, var listener: PickerListener) {

    /**
     * Assigned in both branches of init, so it is always set before show() or getDialog can read
     * it.
     */
    lateinit var dialog: T3BottomSheetDialog

    /**
     * Returns a picker's listener or dialog to code that holds only the picker instance.
     */
    companion object {
        fun getListener(picker: WheelPicker): PickerListener {
            return picker.listener
        }

        fun getDialog(picker: WheelPicker): T3BottomSheetDialog {
            return picker.dialog
        }
    }


    init {
        if (useFlightSelector) {
            // Passes this picker to the bridge, so the dialog's callbacks can reach the picker.
            val flightDialog = FlightSelectorDialog(context, false,
                FlightSelectorDialog.FlightWheelConfig(1, title, IntArray(1) { 1 }), OrderListenerBridge(this))
            dialog = flightDialog
            flightDialog.wheelViews.forEach {
                it.setWheelForeground(R.drawable.transport_line)
            }
            val list = items.toList()
            val wheelView: WheelView = flightDialog.wheelViews[0]
            // When items is empty, no adapter is attached and no current item is set, so the wheel
            // stays blank.
            if (!AppCommonUtils.isEmptyList(list)) {
                val adapter = ArrayWheelAdapter(flightDialog.context, list.toTypedArray())
                flightDialog.adapter = adapter
                wheelView.setViewAdapter(adapter)
                // Starts on the first entry, so items ["A", "B"] open showing "A".
                wheelView.setCurrentItem(0)
            }
        } else {
            // Mirrors the flight branch step for step, with a different dialog type, config and
            // bridge.
            val bookTimeDialog = BookTimeSelectorDialog(context, false,
                BookTimeSelectorDialog.BookTimeWheelConfig(1, title, IntArray(1) { 1 }), PayListenerBridge(this))
            dialog = bookTimeDialog
            bookTimeDialog.wheelViews.forEach {
                it.setWheelForeground(R.drawable.transport_line)
            }

            val list = items.toList()
            val wheelView: WheelView = bookTimeDialog.wheelViews[0]
            if (!AppCommonUtils.isEmptyList(list)) {
                val adapter = ArrayWheelAdapter(bookTimeDialog.context, list.toTypedArray())
                bookTimeDialog.adapter = adapter
                wheelView.setViewAdapter(adapter)
                wheelView.setCurrentItem(0)
            }
        }
    }

    fun show() {
        dialog.show()
    }

    interface PickerListener {
        fun onSelect(id: Int)
        fun dismiss()
    }
}
