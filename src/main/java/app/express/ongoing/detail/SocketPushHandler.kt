/*
 * Handles socket pushes for an ongoing order. Each JSON payload is parsed into a SocketDataEntity
 * and dispatched on its opCode to the presenter. Two codes refresh the order detail with a null
 * argument; one of them also queues a CarPoolSucceedRunnable on the main executor. A third code
 * removes the order identified by the push's orderUuid.
 */
package app.express.ongoing.detail

import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import app.main.feature.core.callback.ResultCallback
import app.log.logDefault
import app.util2.JsonUtils2
import app.threading.ThreadPools
import probe.ProbeState

class SocketPushHandler(
    private val presenter: DalraVanGoingPresenter
) : ResultCallback {
    override fun onResult(payload: Any?) {
        // Probe hook: report while a known mode is set, otherwise detach the probe
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // The payload must be a String or null, since any other type makes the cast throw. A
        // payload that parses to null is ignored.
        val socketEntity = JsonUtils2.fromJson(payload as String?, SocketDataEntity::class.java)
        if (socketEntity == null) return

        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        val opCode = socketEntity.opCode
        val orderUuid = socketEntity.orderUuid
        logDefault(
            "t3log_ongoing_DalraVanGoingPresenter",
            "handleSocketPush, [opCode] : $opCode, [orderUuid] : $orderUuid"
        )

        // Any opCode other than the three handled here is logged and then ignored.
        when (opCode) {
            1800 -> {
                presenter.refreshDetail(null)
            }

            1801 -> {
                presenter.refreshDetail(null)
                // The refresh is requested first, and the runnable is then queued on the main
                // executor rather than run on the calling thread.
                val runnable = CarPoolSucceedRunnable(presenter, socketEntity)
                ThreadPools.getInstance().getMainExecutor().execute(runnable)
            }

            8001 -> {
                presenter.onOrderRemoved(orderUuid)
            }

            else -> {}
        }

    }

}
