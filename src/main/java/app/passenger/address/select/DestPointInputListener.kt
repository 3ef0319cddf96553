/*
 * Handles row events from the destination input list: picking a city, starting a drag, animated
 * removal and delayed entity updates. Each handler first runs a private pending-request check,
 * which either reports on the shared holder state or clears it under the holder's lock. City
 * selection reaches the fragment through the view's listener and opens the city picker for a
 * result. Removal starts three 240 ms animations together. It sets ActivityNavigator's busy flag
 * so that later removal calls return early while the flag is set.
 */
package app.passenger.address.select

import app.log.logDefault
import android.animation.ValueAnimator
import android.view.animation.AlphaAnimation
import app.util2.PassengerUtils
import app.util.CommonHelper
import address.select.destinput.adapter.DestInputAdapter
import address.destinput.animation.CityCallbackTask
import address.destinput.animation.ClearAnimationListener
import address.destinput.animation.RemoveItemAnimatorListener
import address.destinput.animation.AddPointHeightListener
import address.destinput.animation.ViewTranslateYListener
import app.order.util.ActivityNavigator
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.service.entity.AddressType
import guard.PendingRequestHolder
import app.common.DeviceInfo

// Reports the pending state while the mode is a known one, otherwise drops it.
private fun checkPendingRequest() {
    if (PendingRequestHolder.state != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.report(1)
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }
}

class DestPointInputListener(val view: DestPointInputView): DestInputAdapter.DestInputListener {
    override fun onCitySelect(position: Int) {
        checkPendingRequest()
        // Returns before any work when DeviceInfo reports a fast click.
        if (DeviceInfo.isFastClick()) return
        if (DestPointInputView.listenerOf(view) == null ) return
        // The cast assumes the view's listener is a SelectDestCallback; any other non-null
        // listener throws ClassCastException here.
        val callback = DestPointInputView.listenerOf(view) as SelectDestCallback
        checkPendingRequest()
        val fragment = callback.fragment
        checkPendingRequest()
        // Stops when the fragment reports itself unavailable, before its activity is used to hide
        // the keyboard.
        if (fragment.isUnavailable()) return
        logDefault("SelectDestFragmentV2", "UserClick -> onCitySelect -> position: $position")
        DeviceInfo.hideKeyboard(fragment.activity)
        checkPendingRequest()
        // The tapped row is stored on the fragment before the picker opens. The same position
        // decides whether the request is for the destination or for an ADDRESS_PASS point.
        fragment.cityPosition = position
        val type = if (SelectDestFragmentV2.isDestinationPosition(fragment, position)) AddressType.DESTINATION else AddressType.ADDRESS_PASS
        // Request code 100 marks this launch in the fragment's activity results. The car type is
        // read from the fragment's current order params.
        SelectCityActivity.startIntentForResult(
            fragment,
            CityChooseFromType.OTHER,
            SelectDestFragmentV2.getOrderParams(fragment).carType,
            type,
            100
        )
    }

    override fun startDrag(vh: DestInputAdapter.DestInputViewHolder) {
        checkPendingRequest()
        checkPendingRequest()
        // Passes the holder straight to the view's ItemTouchHelper, so the drag starts from this
        // call rather than from a touch gesture.
        view.itemTouchHelper.startDrag(vh)
    }

    override fun removeItemAnimated(adapterPosition: Int) {
        checkPendingRequest()
        if (DeviceInfo.isFastClick()) return
        checkPendingRequest()
        checkPendingRequest()
        val controller = view.scrollController
        val holder = DestPointInputHolder(view)
        checkPendingRequest()
        // Rejects positions outside the adapter range, such as 3 in a three-row list, and any call
        // while the navigator is busy.
        if (adapterPosition < 0 || adapterPosition >= controller.adapter.itemCount || ActivityNavigator.isBusy()) return
        ActivityNavigator.markBusy()
        val itemCount = controller.adapter.itemCount
        // Slide every row below the removed one up by one row height
        for (i in adapterPosition + 1 until itemCount) {
            val itemView = controller.layoutManager.findViewByPosition(i)
            // Rows that are not laid out return null and are skipped, so only visible rows below
            // the removed one slide.
            if (itemView != null) {
                // Moves from 0 up to minus one row height. For example, a pointHeight of 120 moves
                // each row from 0 to -120 px.
                val animator = ValueAnimator.ofFloat(0.0f, (-controller.pointHeight).toFloat())
                animator.setDuration(240L)
                animator.addUpdateListener(ViewTranslateYListener(itemView))
                animator.start()
            }
        }
        val removedView = controller.layoutManager.findViewByPosition(adapterPosition)
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.setDuration(240L)
        // The listener gets the removed view even when it is null and no fade starts.
        animation.setAnimationListener(ClearAnimationListener(controller, removedView))
        removedView?.startAnimation(animation)
        // Shrink the container by one row height
        val measuredHeight = controller.recyclerView.measuredHeight
        // For example, a 360 px list with a pointHeight of 120 shrinks to 240 px, and the height
        // listener applies each step.
        val heightAnimator = ValueAnimator.ofInt(measuredHeight, measuredHeight - controller.pointHeight)
        heightAnimator.addUpdateListener(AddPointHeightListener(controller))
        // The position and the holder go to this listener for the work that follows the height
        // animation.
        heightAnimator.addListener(RemoveItemAnimatorListener(controller, adapterPosition, holder))
        heightAnimator.setDuration(240L)
        heightAnimator.start()
    }

    override fun scheduleEntityUpdate(adapterPosition: Int) {
        checkPendingRequest()
        checkPendingRequest()
        checkPendingRequest()
        // Returns without posting anything when the adapter has no item at that position.
        val entity = view.adapter.getItem(adapterPosition) ?: return
        with(view){
            // Cancels a task that is still waiting, so only the latest call within 50 ms runs. For
            // example, two calls 20 ms apart post one task, for the second position.
            handler.removeCallbacks(helper)
            helper = CityCallbackTask(
                adapterPosition,
                entity.cityInfo,
                entity.text,
                destInputListener
            )
            handler.postDelayed(helper, 50)
        }
    }
}
