/*
 * Text watcher for VerifyInfoFragment input: all three callbacks run the FlowGuard check, and only
 * afterTextChanged then acts on the host.
 */
package f.k.d.q.g.realname

import android.text.Editable
import android.text.TextWatcher
import flowguard.FlowGuard

class SearchTextWatcher(
    private val host: VerifyInfoFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 模式已知时通知回调，否则清除回调
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }
        // After each finished edit, refreshSubmitState runs first and saveInfoAndRefresh second,
        // both on the host; the Editable itself is never read, so the host works from its own
        // state.
        VerifyInfoFragment.refreshSubmitState(host)
        VerifyInfoFragment.saveInfoAndRefresh(host)
    }
}
