/*
 * Reacts to edits in the destination address field. Focus changes go to AddressUtils.applyAddress.
 * Each text change shows or hides the clear button and debounces a CityRecordTask on the view's
 * uiHandler. The view's selectionListener holds the pending task, so each change cancels the
 * previous task before posting a new one.
 */
package app.miteren.listeners

import android.text.TextUtils
import android.view.View
import com.briletia.passenger.module.selectaddress.elderlycar.dest.DestInputViewElderly
import com.briletia.passenger.module.view.AddressEditTextView
import app.select.elderly.dest.task.CityRecordTask
import app.address.listeners.AddressUtils
import guard.RuntimeGuard

/**
 * @描述 (编辑监听器) *
 */
class DestTextChangeListener(
    private val destInputView: DestInputViewElderly
): AddressEditTextView.OnAddressEditListener {

    override fun onAddressTypeFocused(addressType: Int) {
        AddressUtils.applyAddress(this, addressType)
    }

    override fun onAddressTextChanged(txtLength: Int, searchWord: String?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        destInputView.apply {
            // Empty or null search text hides the clear button with INVISIBLE, which keeps its
            // layout space.
            clearButton!!.visibility = if (TextUtils.isEmpty(searchWord)) View.INVISIBLE else View.VISIBLE
            // Example: typing three characters within 250 ms removes the first two pending tasks,
            // so only the task carrying the final word runs.
            uiHandler.removeCallbacks(selectionListener)
            selectionListener = CityRecordTask(cityInfo, searchWord, destInputListener).also {
                // The delay is in milliseconds; the task gets the cityInfo, search word and
                // listener current at this change.
                uiHandler.postDelayed(it, 250)
            }
        }
    }

}
