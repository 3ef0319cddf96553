/*
 * Opens the detail screen for a tapped car-apply row and waits for its result. The item is cast to
 * CarApplyEntity and its uuid goes into an ARouter postcard. The postcard is completed to find its
 * destination class, and the owning fragment then starts an explicit Intent for it.
 */
package enterprise.schedule.carapply

import android.content.Intent
import android.view.View
import app.adapter.ItemClickListener
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.order.entity.CarApplyEntity
import guard.GuardState

class ApplyDetailNavigator(fragment: CarApplyScheduleFragment) : ItemClickListener<Any> {
    @JvmField
    val fragment: CarApplyScheduleFragment
    override fun onItemClick(position: Int, view: View?, item: Any?) {
        val data = item as CarApplyEntity
        // The guard callback only ever receives this one-element array holding 1.
        val arrayOfInitDouble = arrayOf(1)
        // Known flags notify the guard callback, anything else clears it
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "1" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "2" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "3" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "4" -> GuardState.callback.dispatch(arrayOfInitDouble)
                else -> {
                    // return@synchronized only leaves the lock block, so the method still goes on
                    // to open the detail screen.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                        return@synchronized
                    }
                }
            }
        }
        val postcard =
            ARouter.getInstance().build("/apply_detail_activity/home").withString("uuid", data.uuid)
                .withBoolean("applyRecordDetail", true)
        // This looks up the route table so that postcard.destination holds the target class that
        // the explicit Intent below needs.
        LogisticsCenter.completion(postcard)
        val intent = Intent(fragment.getActivity(), postcard.destination)
        intent.putExtras(postcard.getExtras())
        // The fragment starts it with request code 1001, so the result comes back to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1001)
    }

    init {
        this.fragment = fragment
    }
}
