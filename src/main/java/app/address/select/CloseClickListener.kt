package app.address.select

import app.util2.ToastUtils
import com.briletia.passenger.module.useraddress.T3ChangeAddressPresenter
import io.reactivex.functions.Consumer

/**
 * Error of a delete: closes both swipe menus and shows the error message.
 */
class CloseClickListener(private val presenter: T3ChangeAddressPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val fragment = presenter.view ?: return
        fragment.homeSwipeLayout.smoothClose()
        fragment.companySwipeLayout.smoothClose()
        ToastUtils.showShortText(throwable.message)
    }
}
