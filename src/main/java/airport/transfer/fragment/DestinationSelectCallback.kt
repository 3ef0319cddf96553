/*
 * Acts on the answer to whether the destination choice must wait. If not, the innermost presenter
 * chooses the stored destination at once. Otherwise it builds a config for editing an express-car
 * destination, with the origin and pass points hidden, and opens the address editor through
 * ARouter. Existing pass points are added to the config first.
 */
package airport.transfer.fragment

import app.util2.Action1
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import probe.Probe

internal class DestinationSelectCallback(
        private val presenter: TaskItemListener,
        private val mDestinationAddress: AddressEntity) : Action1<Boolean> {
    override fun call(needWaiting: Boolean) {
        // report to the probe while its mode is active, otherwise release it
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(1)
                else -> synchronized(Probe.lock) {
                    Probe.listener = null
                }
            }
        }
        if (!needWaiting) {
            // Here the presenter's nested presenter chain is used directly, with no cast.
            presenter.presenter.presenter.chooseDestination(mDestinationAddress)
        }else {
            // The builder hides pass points by default, and the check below may turn them back on.
            val smartSetAddressConfig = SmartSetAddressConfig.Builder.instance
                    .setAddressType(AddressType.DESTINATION)
                    .setCarType(CarType.EXPRESS)
                    .setAddressEntity(mDestinationAddress)
                    .setHideOriginAddress(true)
                    .setHidePassPointAddress(true)
                    .setFirstShowMap(2)
                    .build()
            MapConst.ready = true

            // This requires the innermost presenter to be an AirportTransferPresenter, or the cast
            // throws. Pass points are shown only for a non-null list with at least one entry.
            if (null != (presenter.presenter.presenter as AirportTransferPresenter).passPoints && (presenter.presenter.presenter as AirportTransferPresenter).passPoints!!.size > 0) {
                smartSetAddressConfig.passPointEntities = (presenter.presenter.presenter as AirportTransferPresenter).passPoints
                smartSetAddressConfig.hidePassPointAddress = false
            }
            // The nested presenter is passed as the caller, and the address comes from the config
            // that was built from mDestinationAddress.
            ARouter.getInstance().navigation(IAddressArouterService::class.java).startEditAddress(
                    presenter.presenter, smartSetAddressConfig,
                    smartSetAddressConfig.addressEntity, 34899)
        }

    }

}
