/*
 * Takes a list of addresses and, after the PendingRequestHolder check, runs a CarsUpdateTask
 * holding it on the UI thread of the activity hosting the presenter's view.
 */
package app.enterprise.home.callback

import guard.PendingRequestHolder
import app.util2.Action1
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 接收列表结果，并切换到页面所在 Activity 的 UI 线程处理。
 */
class RouteListCallback(private val owner: AddressSearchCallback) : Action1<ArrayList<AddressEntity>> {
    override fun call(payload: ArrayList<AddressEntity>?) {
        // A null payload makes this cast throw before the check runs.
        val list: ArrayList<AddressEntity> = payload as ArrayList<AddressEntity>
        val cb = PendingRequestHolder.callback
        if (cb != null) {
            val host = PendingRequestHolder.mode
            when (host) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val eStr = owner.presenter.view as EnterpriseFragment
        // The view must be an EnterpriseFragment attached to an activity, otherwise the cast or
        // the !! throws.
        eStr.activity!!.runOnUiThread(
            CarsUpdateTask(
                this@RouteListCallback.owner,
                list
            )
        )
    }
}
