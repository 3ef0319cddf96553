/*
 * Sets the card field's padding and error state whenever focus changes. Focus gained while the
 * error tip has text passes false to both fragment calls. Focus gained with an empty tip, or any
 * loss of focus, passes true to both.
 */
package app.bankcard.ocr

import android.text.TextUtils
import android.view.View
import probe.Probe

/**
 * 实名认证页输入框焦点监听
 */
class BankcardFocusChangeListener(
    private val fragment: VerifyBankCardFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
        if (Probe.sink != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.sink = null }
            }
        }
        if (hasFocus) {
            // The tip's text is read at the moment of the focus change, so the outcome follows
            // whatever error text the fragment last set; TextUtils.isEmpty treats a zero-length
            // tip as empty.
            if (!TextUtils.isEmpty(fragment.errorTip.text.toString())) {
                fragment.updateCardPadding(false)
                fragment.setErrorState(false)
            } else {
                fragment.updateCardPadding(true)
                fragment.setErrorState(true)
            }
        } else {
            fragment.updateCardPadding(true)
            fragment.setErrorState(true)
        }
    }
}
