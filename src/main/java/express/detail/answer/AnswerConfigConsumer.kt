/*
 * Merges a newly loaded answer config into the presenter. It hides the loading indicator and
 * carries the additional call list and bubbling id over from the current config. It then swaps in
 * the new entity and redraws the calling list; a null entity only hides loading.
 */
package express.detail.answer

import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

class AnswerConfigConsumer(private val presenter: DalraVanAnswerPresenter) : Consumer<AnswerConfigEntity?> {
    override fun accept(entity: AnswerConfigEntity?) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        presenter.view?.dismissLoading()
        entity?.let {
            // The !! requires the presenter to already hold a config; a non-null entity arriving
            // while answerConfig is null throws NullPointerException.
            it.additionalCallList = presenter.answerConfig!!.additionalCallList
            it.bubblingId = presenter.answerConfig!!.bubblingId
            presenter.answerConfig = it
            presenter.view?.refreshCallingList()
        }
    }
}
