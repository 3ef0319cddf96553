/*
 * Switches the car-type confirm panel into a loading state. It shows a shimmer skeleton over the
 * car list, hides the auto and booking-time rows, the rush-buy bubble and the arrow, and puts the
 * confirm button into loading. It runs only while confirmBtnState is not 1 and sets it to 1 at the
 * end, so repeat runs do nothing until that state changes. If carTypeAdapter is null, the skeleton
 * step is skipped but the rest still runs.
 */
package app.express.call.callback

import android.view.View
import app.log.logDefault
import app.ui.animation.ExpressCallHelper
import app.ui.visibility.shimmer.ConfirmStateListener
import com.briletia.aui.display.loading.T3LoadingButton
import com.briletia.passenger.module.valuation.R

internal class SkeletonScreenTask(private val view: ExpressCallConfirmFragment) : Runnable {
    override fun run() {

        view.logTag.logDefault(" showSkeletonScreen begin")
        if (view.confirmBtnState != 1) {
            view.carTypeAdapter?.let { adapter ->
                var routeHeightIndex = ExpressCallHelper.sixDpPx
                // When routeHeightIndex matches the current item count, the existing skeleton is
                // reused. Otherwise a new one is built and sized to the list: for example, 4 items
                // with routeHeightIndex 6 gives a frozen count of 4, and 4 is stored.
                if (view.routeHeightIndex == adapter.items.size) {
                    view.skeletonView.show()

                    // After a reuse, the stored index is reset to sixDpPx rather than kept at the
                    // item count.
                    routeHeightIndex = ExpressCallHelper.sixDpPx
                } else {
                    // An empty list still shows the default number of skeleton items
                    if (adapter.items.size != 0) {
                        routeHeightIndex = adapter.items.size
                    }
                    val listener = ConfirmStateListener(view.recyclerView)
                    listener.adapter = view.carTypeAdapter
                    listener.layout = R.layout.item_express_confirm_car_skeleton_screen
                    listener.setSkeleton(false)
                    listener.setFrozenView(true)
                    listener.setShimmerAngle(20)
                    listener.setFrozenCount(routeHeightIndex)
                    listener.setShimmerDuration(800)
                    view.callListener = listener

                    // The fragment keeps this listener's skeleton, so a later run whose count
                    // matches can call show() on it.
                    view.skeletonView = listener.skeletonScreenInternal
                }

                view.routeHeightIndex = routeHeightIndex
                view.hasInitBehaviorState = false
                view.hasChangedPeekHeight = false
            }

            ExpressCallHelper.setViewVisibility(view.autoLinearLayout, View.INVISIBLE)
            ExpressCallHelper.setViewVisibility(view.bookTimeLayout, View.INVISIBLE)
            view.rushBuyBubbleView?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
            view.confirmButton2?.setBtnState(T3LoadingButton.LoadingBtnState.LOADING)

            view.arrowIcon?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
            view.showNewUserAward(false, 0L, "")
            view.confirmBtnState = 1

            view.logTag.logDefault(" showSkeletonScreen end")
        }
        return
   }
}
