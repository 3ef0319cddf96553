/*
 * Converts the raw config HTTP response into an AnswerConfigEntity within the presenter's Rx
 * chain. It reads the order uuid from the fragment's delegate first, so that
 * PassengerUtils.loadAnswerConfig can serve as a fallback. The fallback is used when the body is
 * null, reading the body throws IOException, parsing yields null or the result code is not 200. A
 * 200 result returns its data even when that data is null.
 */
package express.detail.answer

import app.brivitia.typetoken.AnswerConfigTypeToken
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import guard.PendingRequestHolder
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.IOException
import app.util2.loadAnswerConfig

class ResponseToAnswerConfigFunction(private val presenter: DalraVanAnswerPresenter) :
    Function<ResponseBody?, AnswerConfigEntity?> {

    override fun apply(body: ResponseBody): AnswerConfigEntity? {
        // A set guard callback is called with [1] for modes "0" to "4" and cleared under the lock
        // otherwise; the check runs again after the uuid lookup.
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Assumes the view is an DalraVanAnswerFragment whose delegate is an
        // DalraVanDelegate. Any other type throws a ClassCastException here.
        val orderUuid =
            ((presenter.view as DalraVanAnswerFragment).extendDelegate as DalraVanDelegate).orderUuid
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // 响应为空、读取失败或 code 非 200 时按订单号取备用配置
        if (body == null) {
            return PassengerUtils.loadAnswerConfig(orderUuid)
        }
        var jsonStr: String? = null
        try {
            // OkHttp's string() consumes and closes the body, so it can be read only once.
            jsonStr = body.string()
        } catch (ignored: IOException) {
            return PassengerUtils.loadAnswerConfig(orderUuid)
        }
        // The type token supplies the full generic ResultEntity type, which the parser cannot
        // recover from the erased class alone.
        val resultEntity: ResultEntity<AnswerConfigEntity?>? = JsonUtils2.fromJsonType(
            jsonStr, AnswerConfigTypeToken().getType()
        )
        // E.g. a parsed result with code 500 falls back to the config loaded by order uuid.
        return if (resultEntity != null && resultEntity.code == 200) resultEntity.data else PassengerUtils.loadAnswerConfig(
            orderUuid
        )
    }
}
