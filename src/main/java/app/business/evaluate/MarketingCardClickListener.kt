/*
 * A single shared listener receives item clicks from a list adapter. The clicked item is cast to a
 * marketing card value bean, and then the shared GuardState check runs.
 */
package app.business.evaluate

import android.view.View
import app.adapter.ItemClickListener
import com.briletia.passenger.business.entity.EvaluateMarketingCardsEntity
import com.briletia.passenger.business.evalate.EvaluateCustomerServiceView
import guard.GuardState

object MarketingCardClickListener : ItemClickListener<Any> {
    override fun onItemClick(
        position: Int,
        view: View,
        item: Any
    ) {
        // The cast throws if the adapter passes any other item type, so this listener may only be
        // registered for lists of ObjValueBean entries.
        val data = item as EvaluateMarketingCardsEntity.ListBean.ObjValueBean
        EvaluateCustomerServiceView.defaultPosition
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
