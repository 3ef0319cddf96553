package app.express.evaluate

import app.business.evaluate.ResultCallback
import com.briletia.passenger.base.entity.DriverCarPosEntity
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter

class DriverPosCallback(
    private val presenter: ExpressEvaluatePresenter
) : ResultCallback<Any?>() {

    /**
     * The payload may be null; showDriverPosition receives it unchecked.
     */
    override fun onData(tag: String, code: Int, data: Any?, msg: String?) {
        hideHolder()
        val pos = data as DriverCarPosEntity?
        hideHolder()
        ExpressEvaluatePresenter.showDriverPosition(presenter, pos)
    }

    /**
     * Errors are ignored, so no driver position is shown on failure.
     */
    override fun onError(tag: String, code: Int, msg: String?) {
        hideHolder()
    }
}
