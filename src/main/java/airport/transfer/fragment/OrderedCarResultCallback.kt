/*
 * Receives the recommended destinations matched for the city and, after the GuardState check,
 * hands them to LocalRecommendDestTask on the UI thread of the view's activity.
 */
package airport.transfer.fragment

import com.briletia.passenger.service.entity.AddressEntity
import app.util2.Action1
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import guard.GuardState

// 城市结果推荐目的地符合的数据
class OrderedCarResultCallback(private val presenter: OrderedCarPresenter) : Action1<ArrayList<AddressEntity>> {

    override fun call(`object`: ArrayList<AddressEntity>?) {
        // A null list is passed to the task unchanged.
        val recommDestList = `object`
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
        // A detached view or a missing activity drops the result here.
        presenter.view?.activity?.runOnUiThread(LocalRecommendDestTask(presenter, recommDestList))
    }
}
