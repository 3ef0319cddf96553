/*
 * Handles a request error when a view is attached and the fragment is not in the approve scene. It
 * clears the card's common addresses with nulls, then schedules a layout update only if the card
 * reports a change.
 */
package app.enterprise.home.callback

import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import probe.Probe

/**
 * 描述：
 * 请求出错时刷新卡片，必要时更新布局
 */
class ViewErrorConsumer(
    private val presenter: EnterprisePresenter,
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any?) {
        // A null value, or one that is not a Throwable, makes this cast throw before any view
        // work.
        val error = t as Throwable
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (presenter.view != null) {
            val fragment = presenter.view as EnterpriseFragment
            if (!fragment.isApproveScene) {
                val changed = fragment.cardView!!.updateCommonAddresses(null, null)
                if (changed) {
                    fragment.scheduleLayoutUpdate(false)
                }
            }
        }
        error.message
    }
}
