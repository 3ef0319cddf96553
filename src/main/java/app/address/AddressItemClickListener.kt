/*
 * Handles a click on a recommended address row by saving that row's address to the history store
 * through an Rx chain owned by the presenter. The holder's position is turned into an item index
 * by removing header rows and checked against the item list. The entity is then looked up through
 * the fragment's recommend adapter, and an Observable built on HistorySaveSubscribe is composed
 * and subscribed. AddressDeleteConsumer handles success and ErrorLogConsumer handles failure. The
 * click is reported to the tracking helper at the end.
 */
package app.address

import android.view.View
import app.adapter.holder.SimpleViewHolder
import guard.GuardState
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.Observable

internal class AddressItemClickListener(
    private val adapter: RecommendAddressAdapter,
    private val entity: AddressEntity,
    private val holder: SimpleViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The entity passed to the constructor only gates the click: rows flagged isPerRecomPoint
        // do nothing beyond tracking. The entity that is saved is looked up again below by
        // position.
        if (adapter.listener != null && !entity.isPerRecomPoint) {
            // Holder positions count header rows, so the header count is subtracted. With 1
            // header, adapter position 3 maps to items index 2. A header row gives a negative
            // index, and a null item list counts as size 0, so both fall through to tracking only.
            val pos = holder.adapterPosition - adapter.headerCount
            if (pos >= 0 && pos < (adapter.items?.size ?: 0)) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // The recommend adapter is forced with !!, so it must be set on the fragment. A
                // null entry at the index skips the save. This local entity shadows the
                // constructor field.
                val entity = CommonAddressFragment.getRecommendAdapter((adapter.listener as CommonAddressListener).fragment)!!.getEntityAt(pos)
                if (entity != null) {
                    val presenter: CommonAddressPresenter = adapter.listener.fragment.presenter
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    // Nothing is written until the subscribe call below. The source then inserts
                    // once, emits one value and completes.
                    val observable = Observable.create(HistorySaveSubscribe(entity))
                    RxTransformers.observableTransformer<Any>()
                    // The returned Disposable goes into the presenter's disposables container, so
                    // the presenter holds the subscription. The success consumer gets the
                    // presenter and the saved entity.
                    presenter.disposables.add(observable
                        .compose(RxTransformers.observableTransformer())
                        .subscribe(
                            AddressDeleteConsumer(
                                presenter,
                                entity
                            ),
                            ErrorLogConsumer
                        )
                    )
                }
            }
        }
        // Tracking is reached on every path through this method, including clicks that were
        // skipped above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
