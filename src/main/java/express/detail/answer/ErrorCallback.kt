package express.detail.answer

import app.log.logErrorStack
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import io.reactivex.functions.Consumer

/**
 * Failure of the append-car request: logs it and ends the loading.
 */
class ErrorCallback(private val presenter: DalraVanAnswerPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logErrorStack("DalraVanAnswerPre", throwable)
        presenter.view?.dismissLoading()
    }
}
