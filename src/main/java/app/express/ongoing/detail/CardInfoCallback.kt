/*
 * Handles the car-info response for the ongoing order. On code 200 with data, it records the icon
 * URL in CarTypeNameCache under the car type, stores the data on the parent DalraVanFragment,
 * reapplies the map route style and starts Glide bitmap loads for the card images. On any other
 * result it stores null for that car type. At the end of onSuccess, whatever the outcome, it asks
 * the view to run a BackgroundLoader with the data. onError instead clears the cache entry and
 * refreshes the card info with null.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.map.base2.SctxMapFragment
import app.express.detail.DestImageTarget
import app.express.detail.DalraVanFragment
import app.express.detail.PickupImageTarget
import app.express.detail.RouteImageTarget
import app.log.logDefault
import app.map.recommend.CarTypeNameCache
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.CarInfoEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.bumptech.glide.Glide
import app.util2.hasNotch

/**
 * Callback for card info (car icon) loading.
 */
class CardInfoCallback(
    private val presenter: DalraVanGoingPresenter,
    private val carType: Int
) : NetCallback<CarInfoEntity> {

    override fun onStart(tag: String) {
        checkGuardState()
    }

    override fun onSuccess(tag: String, errorCode: Int, data: CarInfoEntity?, message: String) {
        checkGuardState()
        checkGuardState()

        // A non-200 code or null data takes the failure branch; for example, errorCode 500 stores
        // null for the car type and the background later falls back to the default resource.
        if (errorCode == 200 && data != null) {
            logDefault("t3log_ongoing_DalraVanGoingPresenter",
                "getCardInfo -> success -> setCustomizeCarIcon -> getCarActivitySuccess")

            // carType is the raw int given at construction, and CarType.getCarType converts it
            // into the cache key.
            CarTypeNameCache.carTypeNames.put(
                CarType.getCarType(carType),
                data.getIconUrl())

            if (presenter.view != null) {
                // castTo gives null when the view's parent fragment is not a DalraVanFragment;
                // that skips all image work below but not the cache update above.
                val frgt = AppCommonUtils.castTo(
                    presenter.view?.parentFragment,
                    DalraVanFragment::class.java
                )
                if (frgt != null) {
                    checkGuardState()
                    frgt.carInfo = data
                    (frgt.presenter.sctxMapProvider as? SctxMapFragment)?.applyRouteStyle()

                    // On notched screens only the notch-specific card image is tried, and the
                    // plain card URL is ignored even if the notch URL is empty; other screens use
                    // the plain card image.
                    if (PassengerUtils.hasNotch(frgt.activity)) {
                        if (!data.getCardLiuHaiUrl().isNullOrEmpty()) {
                            // activity!! requires the fragment to still be attached when the
                            // response arrives.
                            val liuHaiRequest = Glide.with(frgt.activity!!)
                                .asBitmap()
                                .load(data.getCardLiuHaiUrl())
                            liuHaiRequest.into(PickupImageTarget(frgt))
                        }
                    } else if (!data.getCardUrl().isNullOrEmpty()) {
                        val cardRequest = Glide.with(frgt.activity!!)
                            .asBitmap()
                            .load(data.getCardUrl())
                        cardRequest.into(DestImageTarget(frgt))
                    }

                    // The route icon is loaded regardless of which card image was chosen above.
                    if (!data.getCardIconUrl().isNullOrEmpty()) {
                        val routeRequest = Glide.with(frgt.activity!!)
                            .asBitmap()
                            .load(data.getCardIconUrl())
                        routeRequest.into(RouteImageTarget(frgt))
                    }

                    if (!data.getCardSkipUrl().isNullOrEmpty()) {
                        // An empty skip URL leaves the previously stored pendingOrderId unchanged.
                        frgt.pendingOrderId = data.getCardSkipUrl()
                    }
                }
            }
        } else {
            logDefault("t3log_ongoing_DalraVanGoingPresenter",
                "getCardInfo -> fail -> setCustomizeCarIcon")
            CarTypeNameCache.carTypeNames.put(
                CarType.getCarType(carType), null)
        }

        if (presenter.view != null) {
            logDefault("t3log_ongoing_DalraVanGoingPresenter",
                "getCardInfo -> success -> setGoingDetailBackground")
            // This is reached from both branches, so data may be null here, and BackgroundLoader
            // then sets the default background.
            presenter.view!!.runIfOrderStatusChanged(BackgroundLoader(presenter.view!!, data))
        }
    }

    override fun onError(tag: String, errorCode: Int, message: String) {
        checkGuardState()
        logDefault("t3log_ongoing_DalraVanGoingPresenter",
            "getCardInfo -> fail -> setCustomizeCarIcon -> setGoingDetailBackground, " +
                "[errorCode] : $errorCode")

        CarTypeNameCache.carTypeNames.put(
            CarType.getCarType(carType), null)
        // Unlike onSuccess, this path does not schedule BackgroundLoader; it passes null to
        // refreshCardInfo.
        presenter.view?.refreshCardInfo(null)
    }

    override fun onComplete(tag: String) {
        checkGuardState()
    }
}
