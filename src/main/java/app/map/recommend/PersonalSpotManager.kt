package app.map.recommend

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.log.logDefault
import app.map.address.MapServiceImpl
import app.map.camera.CameraState
import app.map.pickupspot.PickupSpotLayer
import app.point.request.PointRepository
import app.router.Router
import app.router.RouterBody
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.getReverseAreas
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.map.entity.ReverseArea
import com.briletia.passenger.map.entity.ReverseBlock
import com.briletia.passenger.map.entity.ReverseSpot
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import io.reactivex.disposables.Disposable
import map.selector.SelectorState

/**
 * 地图上的下车点管理类 (drop-off and via-point pages of SmartPointMapFragment): keeps the city's
 * custom spot data (alighting areas), the last settled camera state and the adsorb radius for the
 * current zoom, and shows the reverse (no drop-off) area of the default car type under the pin.
 * The pickup page uses GetOnSpotManager instead.
 */
class PersonalSpotManager(
    context: Context,
    val map: T3Map?,
    var cityCode: String?,
    var areaCode: String?,
    val fragment: Fragment?
) {
    /** Adsorb radius for the current zoom; posted to MapServiceImpl when the camera settles. */
    val spotCache: AdsorbConfig = AdsorbConfig()

    /** Last settled camera state; set by onCameraIdle before MapZoomConsumer reads it. */
    lateinit var mapStatus: CameraState

    var cityCustomSpotData: CustomSpotData? = null

    var locateDisposable: Disposable? = null

    private var mapMoving = false

    /** The city's reverse areas for drop-offs (their destination fences). */
    private val reverseAreaManager: PickupSpotLayer<ReverseArea, ReverseBlock, ReverseSpot> = PickupSpotLayer()

    init {
        reverseAreaManager.map = map
        requestCustomSpots(cityCode, areaCode)
    }

    /**
     * Loads the city's custom spot data: the cached JSON in SelectorState is used first, otherwise
     * it is requested. Both codes must be non-empty.
     */
    fun requestCustomSpots(cityCode: String?, areaCode: String?) {
        logDefault(TAG, "requestCustomSpotData, $cityCode , $areaCode")
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(areaCode)) return
        this.cityCode = cityCode
        this.areaCode = areaCode
        val json = SelectorState.findReverse(cityCode)
        if (!TextUtils.isEmpty(json)) {
            parseCityCustomSpot(json)
        } else {
            PointRepository.fetchRecommendAreas(areaCode!!, cityCode!!, SpotDataCallback(this))
        }
    }

    fun parseCityCustomSpot(json: String?) {
        logDefault(TAG, "parseCityCustomSpotData")
        if (TextUtils.isEmpty(json)) return
        val customSpotData = JsonUtils2.fromJson(json, CustomSpotData::class.java) ?: return
        cityCustomSpotData = customSpotData
        reverseAreaManager.setAreas(PassengerUtils.getReverseAreas(customSpotData))
        reverseAreaManager.setColors(Color.parseColor("#0D666666"), Color.parseColor("#CCCCCC"))
    }

    fun onCameraMoving(latLng: T3LatLng?, target: Any?, fromDrawer: Boolean) {
        mapMoving = true
    }

    /**
     * 地图停止移动时，按缩放层级更新吸附半径并通知 MapServiceImpl; the reverse area of the default car
     * type under the pin is shown, any other hidden.
     */
    fun onCameraIdle(state: CameraState) {
        mapMoving = false
        mapStatus = state
        spotCache.updateAdsorbRadius(state.zoom.toInt())
        Router.post(MapServiceImpl::class.java, RouterBody("keyZoomAdsorbDistance", "${spotCache.adsorbRadius}"))
        if (reverseAreaManager.hasAreaAt(state.target, ReverseAreaFilter(this))) {
            reverseAreaManager.selectArea(state.target, null)
        } else {
            reverseAreaManager.deselectAll()
        }
    }

    companion object {
        const val TAG = "T3GetOFFSpotManager"
    }
}
