package express.detail.answer

import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import io.reactivex.functions.Consumer

/**
 * Takes the merged page config: stores it on the presenter, ends the loading skeleton, fills the
 * append-call list and hands the config to the page.
 */
class OrderConfigConsumer(private val presenter: DalraVanAnswerPresenter) : Consumer<AnswerConfigEntity> {
    override fun accept(config: AnswerConfigEntity) {
        presenter.answerConfig = config
        val view = presenter.view ?: return
        view.hideLoadingView()
        presenter.refreshCallList()
        view.onAnswerConfigLoaded(config)
    }
}
