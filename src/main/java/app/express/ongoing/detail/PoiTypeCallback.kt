/*
 * Handles the response that supplies POI type codes for a bubble location. On a 200 response with
 * a body, it reads poiTypeMsg from the JSON, stores it in the presenter's preference store under
 * DB_POI_TYPE_CODES, and then starts an AMap POI search around bubbleFrom with those codes. Errors
 * are only logged, and onStart and onComplete do nothing beyond the pending-callback guard.
 */
package app.express.ongoing.detail

import app.log.LogUtils
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.PendingRequestHolder
import org.json.JSONException
import org.json.JSONObject

class PoiTypeCallback(
    private val presenter: DalraVanGoingPresenter?,
    private val bubbleFrom: T3LatLng?
) : NetCallback<String> {

    override fun onError(reqTag: String, errorCode: Int, errorMsg: String) {
        // Known modes notify the pending callback, any other mode drops it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // A failure leaves the stored codes untouched and starts no search.
        CommonHelper.logConcat(
            "handleGetPoiTypeNetData -> fail, [errorCode] : ",
            errorCode,
            "t3log_ongoing_DalraVanGoingPresenter"
        )
    }

    override fun onSuccess(reqTag: String, code: Int, result: String?, msg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        // A non-200 code or a null body is dropped silently, with no log and no call to onError.
        if (code == 200 && result != null) {
            LogUtils.print("t3log_ongoing_DalraVanGoingPresenter", "handleGetPoiTypeNetData -> success -> handleAmapSearchPoiAndOrderSelectDrink")
            try {
                val jsonObject = JSONObject(result)
                // optString does not throw when the key is missing, so only malformed JSON reaches
                // the catch below.
                val poiTypeCodes = jsonObject.optString("poiTypeMsg")
                // presenter and bubbleFrom are force-unwrapped, so both must be non-null on this
                // path; a null there would throw an exception that the JSONException handler does
                // not catch.
                DalraVanGoingPresenter.prefStoreOf(presenter!!).putString("DB_POI_TYPE_CODES", poiTypeCodes)
                DalraVanGoingPresenter.handleAMapSearchPoiOf(presenter, bubbleFrom!!, poiTypeCodes)
            } catch (e: JSONException) {
                // Malformed JSON is only printed; nothing is stored and no search runs.
                e.printStackTrace()
            }
        }
    }

    override fun onComplete(reqTag: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
    }

    override fun onStart(reqTag: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
    }
}
