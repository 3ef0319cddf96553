package app.express.ongoing.detail

import app.util2.TimerObserver
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter

/**
 * Car-pool poll timer listener: every tick reloads the car-pool points, which CarPoolChangeListener
 * then applies to the ongoing page.
 */
class TimeTickListener(private val presenter: DalraVanGoingPresenter) : TimerObserver.TimerListener {
    override fun onTick(millisFromStart: Long) {
        presenter.getCarPoolPoints(CarPoolChangeListener(presenter))
    }

    override fun onFinish() {
    }
}
