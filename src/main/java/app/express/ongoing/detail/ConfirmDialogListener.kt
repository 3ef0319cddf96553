/*
 * Runs when the confirm dialog is dismissed. It takes the fragment's presenter and sends a
 * faceVerify request for the presenter's route through the web app API, and ReportNoMatchCallback
 * handles the reply. The guard check runs once before and once after the presenter cast, so a
 * pending handler in a known mode can be called twice for one dismissal.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class ConfirmDialogListener(private val fragment: DalraVanGoingFragment) :
    ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog?) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Unchecked cast: the fragment's presenter must be an DalraVanGoingPresenter, or this
        // throws before any request is sent.
        val presenter = fragment.presenter as DalraVanGoingPresenter
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The log entry pairs the report action with the endpoint it calls.
        logDefault("applog_ongoing_DalraVanGoingPresenter", "reportPeopleCarNoMatch -> autoWOrder/v1/faceVerify")
        // The request is built in the presenter's netGroup. Its only parameter is routeId, taken
        // from the presenter's routePlanUuid.
        val map = ModelNetMap("autoWOrder/v1/faceVerify", presenter.netGroup)
        map["routeId"] = presenter.routePlanUuid
        // The callback is given the presenter, not the fragment, so the reply is handled at
        // presenter level.
        AppCommonUtils.webAppApi.request(map, ReportNoMatchCallback(presenter))
    }
}
