/*
 * Runs the deferred focus step posted by AddressRowNavigator. It looks up the row's view and
 * focuses its SmartEditView. Then it can clear the text, and it either selects all or moves the
 * cursor to the end. Last, it can show the keyboard.
 */
package address.destinput.animation

import app.util2.showKeyboard
import app.util2.PassengerUtils
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.view.SmartEditView
import probe.ProbeRegistry

class FocusEditRunnable(
    val helper: AddressRowNavigator,
    val position: Int,
    val clearText: Boolean,
    val selectAll: Boolean,
    val showKeyboard: Boolean
) : Runnable {
    override fun run() {
        recordProbe()
        // Returns without effect when the row has no laid-out view at run time, for example after
        // it scrolled away.
        val view = helper.layoutManager.findViewByPosition(position) ?: return
        val dv = view.findViewById<SmartEditView>(R.id.smart_edit_view)
        dv.requestEditFocus()
        // Clearing runs before selection, so with both flags set the selection covers empty text.
        if (clearText) dv.setEllipsizedText(null, 0)
        if (selectAll) {
            recordProbe()
            dv.editText.selectAll()
        } else dv.moveCursorToEnd()
        if (showKeyboard) {
            recordProbe()
            PassengerUtils.showKeyboard(dv.editText)
        }
    }

    // 模式为 "0"~"4" 时记录一次命中，否则清空记录器
    private fun recordProbe() {
        if (ProbeRegistry.recorder == null) return
        when (ProbeRegistry.mode) {
            "0", "1", "2", "3", "4" -> ProbeRegistry.recorder.record(arrayOf(1))
            else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.recorder = null }
        }
    }
}
