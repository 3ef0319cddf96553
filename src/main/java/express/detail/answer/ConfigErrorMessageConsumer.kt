package express.detail.answer

import app.log.logErrorStack
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import io.reactivex.functions.Consumer

/**
 * A failed page-config load is logged and the page switches to its error view.
 */
class ConfigErrorMessageConsumer(private val presenter: DalraVanAnswerPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logErrorStack("DalraVanAnswerPre", throwable)
        presenter.view?.showErrorView()
    }
}
