/*
 * Turns a raw response body into a MarketingActivityEntity. It reads the body as a string and
 * parses it as a ResultEntity through MarketingActivityTypeToken. It returns the wrapped data only
 * when the result exists, its data is non-null and its code is 200. A null body, an IOException
 * while reading, or any other result gives a new empty entity, so apply never returns null.
 */
package express.detail.answer

import app.brivitia.typetoken.MarketingActivityTypeToken
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.module.brivitia.data.MarketingActivityEntity
import guard.GuardState
import io.reactivex.functions.Function
import java.io.IOException
import okhttp3.ResponseBody

internal object MarketingActivityParser :
    Function<ResponseBody?, MarketingActivityEntity?> {
    override fun apply(responseBody: ResponseBody): MarketingActivityEntity {
        checkGuard()
        if (responseBody == null) {
            return MarketingActivityEntity()
        }
        val result: ResultEntity<MarketingActivityEntity?>?
        try {
            // OkHttp's string() reads the whole body and consumes it, so it can be read only once.
            val jsonStr = responseBody.string()
            result = JsonUtils2
                .fromJsonType<ResultEntity<MarketingActivityEntity?>?>(
                    jsonStr,
                    MarketingActivityTypeToken().type
                )
        } catch (e: IOException) {
            return MarketingActivityEntity()
        }
        return if (result != null
            && result.data != null && result.code == 200
        ) result.data
               ?: MarketingActivityEntity() else MarketingActivityEntity()
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
