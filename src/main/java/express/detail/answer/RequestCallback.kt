package express.detail.answer

import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

/**
 * Result of the append-car request: ends the loading and, on code 200, shows the appended vehicle
 * types in the calling list; any other code shows the server message.
 */
class RequestCallback(private val presenter: DalraVanAnswerPresenter) : Consumer<ResponseBody> {
    override fun accept(body: ResponseBody) {
        val view = presenter.view ?: return
        view.dismissLoading()
        val result: ResultEntity<*>? = JsonUtils2.fromJson(body.string(), ResultEntity::class.java)
        if (result != null && result.code == 200) {
            view.refreshCallingList()
        } else if (result != null) {
            PassengerUtils.showShortText(result.msg)
        }
    }
}
