/*
 * Turns the raw response into HotCityEntity objects. The body text is parsed as AllHotCityEntity,
 * and each city entry becomes a HotCityEntity built from its name and code, in the same order. The
 * GuardState check runs first.
 */
package app.hotcity.select

import app.util2.JsonUtils2 as JsonUtils
import com.briletia.passenger.module.entity.AllHotCityEntity
import com.briletia.passenger.module.entity.HotCityEntity
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import guard.GuardState

object HotCityParser : Function<ResponseBody, List<HotCityEntity>> {

    override fun apply(responseBody: ResponseBody): List<HotCityEntity> {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // string() consumes the body, so each ResponseBody can be parsed only once.
        val allHotCityEntity = JsonUtils.fromJson(responseBody.string(), AllHotCityEntity::class.java)
        val result = ArrayList<HotCityEntity>()
        // If parsing yields null, the !! throws, and inside an Rx map that surfaces as the
        // stream's error.
        for (city1 in allHotCityEntity!!.getCity()) {
            val city = HotCityEntity(city1.getCityName(), city1.getCityCode())
            result.add(city)
        }
        return result
    }
}
