/*
 * Reacts to the recommendation bubble on the address card. An "ok" action turns the card's
 * recommended destination into an AddressEntity and hands it to the listener's company-address
 * callback. A "close" action tells the listener the recommendation was closed. Any other action, a
 * missing listener or a missing recommendation does nothing beyond the GuardState check.
 */
package app.address.card.binding

import com.briletia.passenger.module.entrance.view.AddressCardView
import com.briletia.passenger.module.entrance.widget.BubbleView
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class AddressCardBubbleListener(private val addressCard: AddressCardView) : BubbleView.BubbleClickListener {

    // 更变目的地消息Dialog监听回调
    fun onBubbleAction(action: String, payload: Any?) {
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        // Only the action string selects the branch.
        if (action == "ok") {
            val recommendDestLister = addressCard.addressCardListener
            val recommendDest = addressCard.recommendDest
            if (recommendDestLister != null && recommendDest != null) {
                val entity = AddressEntity().apply {
                    setAddressTitle(recommendDest.address)
                    setAddress(recommendDest.addressDetail)
                    setCity(recommendDest.cityName)
                    setCityCode(recommendDest.cityCode)
                    // The ad code is given the same value as the city code.
                    setAdCode(recommendDest.cityCode)
                    setLat(recommendDest.getLat())
                    setLng(recommendDest.getLng())
                }
                recommendDestLister.onCompanyAddressClick(entity)
            }
        } else if (action == "close") {
            val recommendDestLister = addressCard.addressCardListener
            val recommendDest = addressCard.recommendDest
            // Close is forwarded only while a recommendation exists, the same condition as the ok
            // branch.
            if (recommendDestLister != null && recommendDest != null) {
                recommendDestLister.onRecommendCloseClick()
            }
        }
    }
}
