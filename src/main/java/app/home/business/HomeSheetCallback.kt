/*
 * Drives the home screen's visuals from the bottom sheet's state changes and slide progress. It
 * fades and moves the title bar, cover, to-top button, header, card, coupon layout and business
 * view, and reports every change to the map zoom. onStateChanged saves the slide offset and sheet
 * top when state 6 settles. onSlide fades relative to that saved anchor, so its header and coupon
 * fades depend on a state 6 event having run first.
 */
package app.home.business

import android.view.View
import guard.GuardState
import app.util.CommonHelper
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend
import kotlin.math.pow

class HomeSheetCallback(val fragment: HomeFragment) :
    BottomSheetBehaviorExtend.BottomSheetCallback() {
    /**
     * The sheet top and offset are saved at the last state 6. Until then the anchor is 1f, so the
     * anchor fade starts only above 1f.
     */
    var anchorTop = 0f
    var anchorOffset = 1f
    /**
     * This holds the latest offset from onSlide. Its initial value equals anchorOffset.
     */
    var slideOffset = anchorOffset

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // The raw state is sent here with -1f as the factor, whereas onSlide sends the offset.
        fragment.homeRouterService?.updateMapZoom(true, newState, -1f)

        when (newState) {
            // In state 6 the header, card and coupon layout are restored, and the title bar, cover
            // and to-top button are hidden.
            6 -> {
                //记录位置值决定 SCROLLING里的计算值
                anchorOffset = slideOffset
                anchorTop = bottomSheet.top.toFloat()
                fragment.topTitleBar!!.alpha = 0f
                fragment.coverView!!.alpha = 0f
                fragment.toTopView!!.alpha = 0f
                fragment.headerView!!.alpha = 1f
                fragment.cardView!!.alpha = 1f
                fragment.couponCenterLayout!!.alpha = 1f
                fragment.couponCenterLayout!!.translationY = 0f
            }
            // In state 3 the title bar, cover and to-top button are shown fully opaque.
            3 -> {
                //显示title bar
                fragment.topTitleBar!!.alpha = 1f
                fragment.toTopView!!.visibility = View.VISIBLE
                fragment.toTopView!!.alpha = 1f
                fragment.coverView!!.alpha = 1f
            }
        }
        CommonHelper.logConcat("onStateChanged.newState:", newState, "HomeFragment")
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        this.slideOffset = slideOffset
        var scrollOffset = slideOffset
        // While the target is state 6, the offset counts as 0, so every branch below takes its
        // collapsed look.
        if (fragment.bottomSheetBehavior!!.targetState == 6) {
            scrollOffset = 0f
        }

        if (scrollOffset > anchorOffset) {
            // Example: anchor 0.4 and offset 0.6 give a header alpha of 0.8^8 ≈ 0.17 and a cover
            // alpha of 0.2. The coupon layout follows the sheet by the distance its top moved from
            // anchorTop.
            val alpha = (1 - (scrollOffset - anchorOffset)).pow(8)
            val offset = anchorTop - bottomSheet.top

            fragment.couponCenterLayout?.let {
                if (it.visibility == View.VISIBLE) {
                    it.translationY = offset
                    it.alpha = alpha
                }
            }

            fragment.headerView!!.alpha = alpha
            fragment.coverView!!.alpha = (scrollOffset - anchorOffset)
        } else {
            fragment.couponCenterLayout?.let {
                if (it.visibility == View.VISIBLE) {
                    it.translationY = 0f
                    it.alpha = 1f
                }
            }

            fragment.headerView!!.alpha = 1f
            fragment.coverView!!.alpha = 0f
        }

        //>=1f 显示title bar
        if (scrollOffset >= 1f) {
            fragment.topTitleBar!!.alpha = 1f
        } else {
            fragment.topTitleBar!!.alpha = 0f

        }

        //>0.5f 显示to top view
        if (scrollOffset > 0.5f) {
            fragment.toTopView!!.visibility = View.VISIBLE
            // Example: offset 0.8 gives 0.8^4 ≈ 0.41, so the card shows at 0.41 and the to-top
            // button at 0.59. At 1f the button is opaque and the card is about 0.13.
            val alpha = (1.6f - scrollOffset).pow(4)
            if (scrollOffset >= 1f) {
                fragment.toTopView!!.alpha = 1f
            } else {
                fragment.toTopView!!.alpha = 1 - alpha
            }
            fragment.cardView!!.alpha = alpha
        } else {
            fragment.cardView!!.alpha = 1f
            fragment.toTopView!!.visibility = View.INVISIBLE
        }

        // At full expansion the business view takes its expanded background and its shadow fades
        // in over 500 ms. The fade starts only when the shadow isn't already visible, so repeated
        // events at 1f don't restart it.
        fragment.businessView?.let {
            GuardState.listener?.let { listener ->
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            if (it.visibility == View.VISIBLE) {
                if (scrollOffset >= 1f) {
                    it.setBackgroundResource(R.drawable.sel_ent_business_expand_bg)
                    if (it.slideShadowView.visibility != View.VISIBLE) {
                        it.slideShadowView.alpha = 0f
                        it.slideShadowView.visibility = View.VISIBLE
                        it.slideShadowView.animate().setDuration(500L).alpha(1f)
                    }
                } else {
                    it.setBackgroundResource(R.drawable.sel_ent_business_bg)
                    it.slideShadowView.visibility = View.GONE
                }
            }
        }
        // This passes false, the behavior's current state and the adjusted offset, so a state 6
        // target reports 0.
        if (fragment.homeRouterService != null) {
            fragment.homeRouterService?.updateMapZoom(
                false,
                fragment.bottomSheetBehavior!!.currentState,
                scrollOffset
            )
        }
    }

}
