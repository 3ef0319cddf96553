/*
 * Queued action that shows a given dialog over a fragment's activity under a tag, running the
 * Tracer probe first.
 */
package app.ads.callback

import androidx.fragment.app.Fragment
import app.base.dialog.BaseMvpDialogFragment
import app.permission.ActionRunnable
import com.briletia.passenger.business.ads.manager.BaseAdsManager
import trace.Tracer

/**
 * 显示对话框的任务
 */
class ShowDialogTask(
    val dialog: BaseMvpDialogFragment<*>,
    val fragment: Fragment,
    val tag: String
) : ActionRunnable {

    override fun execute() {
        val shownAdverts: HashMap<String?, Boolean> = BaseAdsManager.shownAdverts
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        // The !! throws if the fragment has no activity when the task runs. Otherwise the dialog
        // is added through that activity's supportFragmentManager under the given tag.
        dialog.show(fragment.activity!!.supportFragmentManager, tag)
    }
}
