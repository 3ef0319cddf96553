package express.detail.answer

import app.brivitia.typetoken.CarTypeListTypeToken
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import io.reactivex.functions.Function
import java.io.IOException
import okhttp3.ResponseBody

/**
 * Parses the additional-call reply into its car type list. A failed read, a code other than 200
 * or missing data give an empty CarTypeListResp.
 */
class OrderConfigParser : Function<ResponseBody, CarTypeListResp> {
    override fun apply(responseBody: ResponseBody): CarTypeListResp {
        val result: ResultEntity<CarTypeListResp?>?
        try {
            result = JsonUtils2.fromJsonType<ResultEntity<CarTypeListResp?>?>(
                responseBody.string(),
                CarTypeListTypeToken().type
            )
        } catch (e: IOException) {
            return CarTypeListResp()
        }
        return if (result != null && result.code == 200) result.data ?: CarTypeListResp() else CarTypeListResp()
    }

    companion object {
        @JvmField
        val instance = OrderConfigParser()
    }
}
