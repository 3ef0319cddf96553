package app.address.select

import com.briletia.passenger.module.useraddress.T3ChangeAddressPresenter
import io.reactivex.functions.Consumer

/**
 * Error of the address list request: the list on screen stays as it was.
 */
class DialogKeyListener(private val presenter: T3ChangeAddressPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
