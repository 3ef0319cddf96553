/*
 * Empties the destination address text of DestInputViewElderly on click, after the guard check,
 * then reports the click to the analytics auto-track helper.
 */
package app.miteren.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.elderlycar.dest.DestInputViewElderly
import guard.RuntimeGuard

/**
 * @描述 (点击监听器) *
 */
class DestClearTextClickListener(
    private val destInputView: DestInputViewElderly
): View.OnClickListener {

    override fun onClick(v: View?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // Setting null text empties the field; the !! throws if addressInput is null, and then the
        // click is not tracked.
        destInputView.addressInput!!.setText(null as CharSequence?)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
