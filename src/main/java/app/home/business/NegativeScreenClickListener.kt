/*
 * Handles taps on negative-screen list items. Type 3 opens the member center web page as a deep
 * link. Any other type records the tapped position and item type on the home fragment. Null items
 * are ignored.
 */
package app.home.business

import android.view.View
import app.common.AppCommonUtils
import app.ui.adapter.CommonListAdapter
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity

class NegativeScreenClickListener(val home: HomeFragment) :
    CommonListAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, any: Any?, pos: Int) {
        checkPendingGuard()
        if (any == null) return
        // Items must be NegativeScreenEntity instances, otherwise this cast throws.
        val es = any as NegativeScreenEntity
        when (es.type) {
            3 -> AppCommonUtils.openDeepLink(
                home.context,
                AppCommonUtils.getMemberWebUrl() + "center"
            )

            else -> {
                home.cachedType = pos
                home.pendingNegativeType = es.type
            }
        }
    }
}
