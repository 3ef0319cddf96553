/*
 * Shows the car-pool success countdown dialog on the presenter's fragment, using the title and
 * content from a socket message. It does nothing when the presenter has no view, the fragment has
 * no context, or either text is empty. It keeps the dialog in the fragment's carPoolSucceedDialog
 * field, so at most one of its dialogs is showing at a time.
 */
package app.express.ongoing.detail

import app.brivitia.dialog.CountdownSucceedDialog
import app.common.AppCommonUtils
import app.log.logDefault
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import probe.Probe

class CarPoolSucceedRunnable(private val presenter: DalraVanGoingPresenter, private val data: SocketDataEntity) : Runnable {


    override fun run() {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        if (presenter.view != null) {
            // The cast assumes the presenter's view is always an DalraVanGoingFragment.
            val fragment = presenter.view as DalraVanGoingFragment
            if (Probe.listener != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.listener = null }
                }
            }
            // Both texts must be non-empty according to AppCommonUtils.isEmptyString. The context
            // checked here is force-unwrapped later in the same call.
            if (fragment.context != null && !AppCommonUtils.isEmptyString(data.title) && !AppCommonUtils.isEmptyString(data.content)) {
                // A new dialog is created only when none exists or the previous one is no longer
                // showing. While one is showing, a later message is dropped.
                if (fragment.carPoolSucceedDialog == null || fragment.carPoolSucceedDialog?.isShowing == false) {
                    logDefault("acmelog_ongoing_DalraVanGoingFragment", "showCarPoolSucceedDialog...")
                    // apply shows the dialog before it is stored. The stored reference is what the
                    // check above tests on the next run.
                    fragment.carPoolSucceedDialog = CountdownSucceedDialog(fragment.context!!, data.title, data.content).apply { show() }
                }

            }
        }
    }


}
