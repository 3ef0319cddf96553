/*
 * Handles a failed reverse-geocode lookup by logging it, hiding the progress indicator and setting
 * the destination to null.
 */
package app.passenger.address.select

import app.log.logDefault
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import io.reactivex.functions.Consumer

/**
 * 逆地理失败 Consumer, 以空地址设置目的地.
 */
class AddressInvalidConsumer(
    val presenter: SelectDestPresenterV2
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        checkPendingGuard()
        logDefault("SelectDestPresenterV2", "checkAddressValid -> 逆地理失败：$throwable")
        presenter.hideProgress()
        presenter.setDestAddress(null)
    }
}
