/*
 * Handles a click on a recommended address row by handing that row's address to the fragment's
 * returnOrAddAddress. It hides the soft keyboard, maps the holder's position to an item index by
 * removing header rows, and checks that index against the item list. It then fetches the entity
 * through the fragment's recommend adapter, and the click is finally reported to the tracking
 * helper.
 */
package app.address

import android.view.View
import app.adapter.holder.SimpleViewHolder
import guard.GuardState
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.commonaddress.CommonAddressFragment

internal class AddressSelectClickListener(private val adapter: RecommendAddressAdapter, private val holder: SimpleViewHolder) :
    View.OnClickListener {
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
        if (adapter.listener != null) {
            // The keyboard is hidden as soon as a listener exists, even when the range check below
            // then rejects the click.
            PassengerUtils.hideKeyboardForView(holder.itemView)
            // Adapter position 0 with one header gives -1, which the range check rejects, as does
            // a null item list (size 0).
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
                // The recommend adapter is forced with !!, so it must exist on the fragment. A
                // null entity at the index makes let skip the call.
                CommonAddressFragment.getRecommendAdapter((adapter.listener as CommonAddressListener).fragment)!!.getEntityAt(pos)?.let {
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    // The entity passed on is the one found by index in the fragment's recommend
                    // adapter.
                    adapter.listener.fragment.returnOrAddAddress(
                        it
                    )
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
