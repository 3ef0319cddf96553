/*
 * Consumer of Long ticks that holds a presenter, an index and an address; on each tick it runs the
 * shared pending-request check and reads the address title, and it changes nothing in the
 * presenter.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

public class TimerTickConsumer(val presenter: SelectOriginElderlyPresenter, val index: Int, val address: AddressEntity) : Consumer<Long> {

    override fun accept(tick: Long) {

        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        address.getAddressTitle()
    }
}
