/*
 * Receives a resolved area code for a trip's destination and stores it on the data model's trip
 * info. It then runs the use-car check again through ActivityNavigator with the same trip type and
 * callback.
 */
package app.common.callback

import app.enterprise.router.callback.EnterpriseCallback
import app.order.util.ActivityNavigator
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import guard.GuardState

class DestAdCodeConsumer(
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
        // Both tripInfoBean and destVO must already be set. If either is null, this line throws
        // before checkUseCar is reached.
        dataModel.tripInfoBean!!.destVO!!
            .adCode = result
        ActivityNavigator.checkUseCar(tripType, dataModel, callback)
    }

}
