/*
 * Receives a resolved area code for a trip's origin and stores it on the data model's trip info.
 * It then calls ActivityNavigator.checkUseCar again with the original trip type and callback.
 */
package app.common.callback

import app.enterprise.router.callback.EnterpriseCallback
import app.order.util.ActivityNavigator
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import guard.GuardState

class OriginAdCodeConsumer(
    val dataModel: EnterpriseDataModel,
    val tripType: Int,
    val callback: EnterpriseCallback<*>
) : GenericCallback<String> {

    override fun onResult(result: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Both tripInfoBean and originVO are required. A null in either one throws here, and
        // checkUseCar is never called.
        dataModel.tripInfoBean!!.originVO!!
            .adCode = result
        ActivityNavigator.checkUseCar(tripType, dataModel, callback)
    }

}
