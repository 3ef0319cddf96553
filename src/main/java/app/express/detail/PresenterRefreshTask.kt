package app.express.detail

import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter

/**
 * Runnable that reloads trip points, so it can be posted to a handler or thread.
 */
class PresenterRefreshTask(private val presenter: DalraVanPresenter) : Runnable {
    override fun run() {
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        presenter.loadTripPoints()
    }


}
