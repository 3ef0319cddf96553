package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Shows the new-message remind on the going page when the driver chat has unread messages.
 */
class OrderStatusObserver(private val presenter: DalraVanGoingPresenter) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(unreadNum: Any) {
        presenter.view?.showNewMsgRemind((unreadNum as Long) > 0L)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
