/*
 * Handles a successful delete of one history address. After the hook check, it logs the position
 * and title of the deleted entry. It then removes that entity from the presenter's list and gives
 * the fragment a copy of what remains. The rows value it receives is never read.
 */
package app.passenger.address.select

import app.log.logDefault
import app.util.CommonHelper
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import java.util.ArrayList
import trace.TraceState

class DeleteHistoryConsumer(
    val presenter: SelectDestPresenterV2,
    val position: Int,
    val addressEntity: AddressEntity,
) : Consumer<Long> {

    override fun accept(rows: Long) {
        // 按 mode 上报 hook，否则清除 hook
        if (TraceState.hook != null) {
            when (TraceState.mode) {
                "0", "1", "2", "3", "4" -> TraceState.hook.report(1)
                else -> synchronized(TraceState.lock) {
                    TraceState.hook = null
                }
            }
        }

        logDefault(
            "SelectDestPresenterV2",
            CommonHelper.newStringBuilderWithParts("deleteHistoryAddressItem 删除第", position, "个地址  ")
                .append(addressEntity.addressTitle)
                .append(" 成功")
                .toString()
        )

        // List.remove removes only the first equal entry. The view then gets a new ArrayList copy,
        // not the presenter's own list.
        presenter.addressList.remove(addressEntity)
        if (presenter.view != null) {
            (presenter.view as SelectDestFragmentV2).showHistoryAddress(ArrayList(presenter.addressList))
        }
    }
}
