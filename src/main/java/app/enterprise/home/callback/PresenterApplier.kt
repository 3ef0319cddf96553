/*
 * Priority callback whose apply ignores the string it gets and asks the presenter to request
 * recommended destinations again, once per call.
 */
package app.enterprise.home.callback

import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import app.home.business.DebounceManager
import probe.Probe

/**
 * 描述：
 * 回调时让 presenter 重新请求推荐目的地
 */
class PresenterApplier(
    private val presenter: EnterprisePresenter,
) : DebounceManager.PriorityCallback<String>() {
    override fun apply(`object`: String) {
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        `object` as String
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // This request is the only effect apply has on the presenter.
        presenter.requestRecommendDestAddress()
    }
}
