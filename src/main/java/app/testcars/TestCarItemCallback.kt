/*
 * Handles a tap on a test-car row. It casts the item to TestCarEntity and builds a ModelNetMap for
 * the passenger/v1/isInServiceOfCar path, tagged with the presenter's netGroup. It adds the car's
 * vin and sends the map through NetRequestHandler with a TestCarCallback that holds the presenter
 * and the tapped entity. GuardState checks run between these steps.
 */
package app.testcars

import android.view.View
import app.adapter.ItemClickListener
import app.net.client.NetRequestHandler
import com.briletia.passenger.baselib.data.entity.TestCarEntity
import com.t3.network.common.ModelNetMap
import guard.GuardState

class TestCarItemCallback(@JvmField val dialog: TestCarDialog) : ItemClickListener<Any> {
    override fun onItemClick(position: Int, view: View?, item: Any?) {
        // The cast throws for a null item or any type other than TestCarEntity, before any request
        // is built.
        val testCarEntity = item as TestCarEntity
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val presenter = dialog.presenter
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val map = ModelNetMap("passenger/v1/isInServiceOfCar", presenter.netGroup)
        map.put("vin", testCarEntity.vin)
        NetRequestHandler.getInstance(null).request(map, TestCarCallback(presenter, testCarEntity))
    }
}
