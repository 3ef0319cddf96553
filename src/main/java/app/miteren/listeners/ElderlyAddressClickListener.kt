/*
 * Reacts to taps and deletes on the elderly history address list. A tap logs the item twice and
 * marks it as a destination. It then returns the item to the hosting activity under "ADDRESS_INFO"
 * with RESULT_OK and finishes that activity. A delete of a history item goes through an Rx chain
 * whose subscription is stored in the presenter's disposables. Each handler begins with the
 * ProbeState check, which notifies a receiver in modes "0" through "4" and clears it under
 * ProbeState.lock otherwise.
 */
package app.miteren.listeners

import android.app.Activity
import android.content.Intent
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.module.view.HistorySerchAddressListViewElderly
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.util.CommonHelper
import app.util2.RxTransformers
import io.reactivex.Observable
import probe.ProbeState

/**
 * Handles clicks and deletes on the elderly history address list.
 */
class ElderlyAddressClickListener(private val context: SelectMiteRenFragment)
    : HistorySerchAddressListViewElderly.AddressItemClickListener {

    override fun onItemClick(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        // Known probe modes notify the receiver, any other mode detaches it
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        // The prefix is built before logging; for position 3 from history it reads
        // "clickCommonAddress -> position = 3, isHistory = true, address = ", and the builder goes
        // with the entity to appendAddressAndLog under the "SelectMiteRenFrag" tag.
        CommonHelper.appendAddressAndLog(
            entity,
            StringBuilder().apply {
                append("clickCommonAddress -> position = ").append(position)
                    .append(", isHistory = ").append(isHistory).append(", address = ")
            },
            "SelectMiteRenFrag"
        )
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        // Both log calls run even when entity is null, since the null check comes after them.
        CommonHelper.appendAddressAndLog(
            entity,
            CommonHelper.newStringBuilder("performSelectComplete -> "),
            "SelectMiteRenFrag"
        )
        // With a null entity the tap only logs: no result is set and the activity stays open.
        entity?.let {
            // The type is set on the entity object the list handed in, before it is wrapped for
            // the result.
            it.addressType = AddressType.DESTINATION
            val selected = AddressSelectedEntity(it)
            val result = Intent().apply {
                putExtra("ADDRESS_INFO", selected)
            }
            // If the fragment has no activity, the result is dropped and nothing finishes.
            context.activity?.apply {
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    /**
     * Selecting an item has no effect beyond the probe check.
     */
    override fun onItemSelect(position: Int, entity: AddressEntity?) {
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
    }

    override fun onItemDelete(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        // Deleting a non-history item does nothing beyond the probe checks.
        if (isHistory) {
            // This cast throws if the presenter is null or is not a SelectMiteRenPresenter, and
            // entity!! below throws for a null history entity before any observable is created.
            val p = context.presenter as SelectMiteRenPresenter
            ProbeState.receiver?.let { receiver ->
                when (ProbeState.mode) {
                    "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                    else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
                }
            }
            // SaveHistoryOnSubscribe emits for the entity, and the shared transformer is applied.
            // On success TimerTickConsumer receives the presenter, position and entity, and
            // ErrorLogConsumer receives any error. The subscription is stored in the presenter's
            // disposables.
            p.disposables.add(
                Observable.create(SaveHistoryOnSubscribe(p, entity!!))
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(
                        TimerTickConsumer(p, position, entity),
                        ErrorLogConsumer(p)
                    )
            )
        }
    }
}
