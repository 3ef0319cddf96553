/*
 * Applies a fixed address through the owner's presenter every time a Long is emitted, so it can
 * subscribe to an RxJava timer.
 */
package app.home.business

import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.module.entrance.home.HomePresenter
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * 地址设置
 */
class AddressSetConsumer(val owner: HomePresenter.AddressOwner, val address: AddressVO) : Consumer<Long> {
    override fun accept(it: Long) {
        GuardState.notifyOrReset(1)
        // The presenter is read from owner when each value arrives, not when the consumer is
        // built.
        val presenter = owner.presenter
        GuardState.notifyOrReset(1)
        presenter.applyAddress(address)
    }

}
