/*
 * Finishes the activity of the destination listener's context when the close control is clicked.
 * The guard check runs once before the listener cast and three more times inside it. Once any
 * check clears the callback, the remaining checks skip. The finish happens only when
 * destInputListener is a non-null CareAddressLoader, and tracking follows in every case that does
 * not throw.
 */
package app.miteren.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.elderlycar.dest.DestInputViewElderly
import guard.RuntimeGuard

/**
 * @描述 (点击监听器) *
 */
class DestCloseClickListener(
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
        (destInputView.destInputListener as CareAddressLoader?)?.apply {
            // Each repeated check re-reads RuntimeGuard.callback, so with a valid mode one click
            // reports up to four times in total.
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
            if (RuntimeGuard.callback != null) {
                when (RuntimeGuard.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                    else -> synchronized(RuntimeGuard.lock) {
                        RuntimeGuard.callback = null
                    }
                }
            }
            // The activity may be null, in which case nothing finishes but the click is still
            // tracked.
            context.activity?.finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
