/*
 * Chooses the attach radius that PersonalRecommendSpot compares point distances against, reading
 * it from the recommend attach offset config: a first-attach radius until the first attach pass,
 * then a moving radius that a per-map-level entry can override.
 */
package app.map.recommend

import guard.GuardState
import com.briletia.passenger.base.entity.AppConfig

class AdsorbConfig {
    var adsorbRadius = 200
    /**
     * PersonalRecommendSpot.updateSpotInfo sets this false after its first pass with a non-empty
     * point list.
     */
    var firstAdsorb = true

    fun updateAdsorbRadius(mapLevel: Int) {
        //状态检查：处于 0~4 状态时上报，否则释放
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val configMaps = AppConfig.getRecommendAttachOffset()
        if (firstAdsorb) {
            val value =
                if (configMaps.firstAdsorbRadius <= 0) 200 else configMaps.firstAdsorbRadius
            adsorbRadius = value
        } else {
            var value =
                if (configMaps.moveAdsorbRadius <= 0) 20 else configMaps.moveAdsorbRadius
            // For mapLevel 15 the key is "mapLevel15"; a configured 35.6 there rounds to 36 and
            // replaces the moving radius.
            val keyLevel: String = "mapLevel$mapLevel"
            if (mapLevel > 0 && configMaps.moveAdsorbRadiusLevel?.containsKey(
                    keyLevel
                ) == true
            ) {
                configMaps.moveAdsorbRadiusLevel!![keyLevel]?.let {
                    value = Math.round(it).toInt()
                }
            }
            adsorbRadius = value
        }
    }
}
