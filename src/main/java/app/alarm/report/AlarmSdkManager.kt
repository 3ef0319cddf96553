/*
 * Sets up a third-party safety SDK behind one shared instance. ensureSdkInitialized answers
 * through the callback at once when the initialized flag is set. It fails with code -1 when no
 * user mobile number is stored. Otherwise it sets debug mode from the app config and starts the
 * SDK's asynchronous init with a parameter from createParameter. createParameter also builds the
 * location-bearing parameter used before a report call, and the shared probe listener is notified
 * or detached before each step.
 */
package app.alarm.report

import android.content.Context
import android.text.TextUtils
import app.callback2.ServiceRouter
import app.config.ApiConfig
import com.privinex.dg.gdlibrary.manager.PaCallback
import com.privinex.dg.gdlibrary.manager.PaError
import com.privinex.dg.gdlibrary.manager.PaHelper
import com.privinex.dg.gdlibrary.manager.Parameter
import com.briletia.passenger.safety.entity.AlarmLocationEntity
import probe.ProbeState
import app.log.logDefault
import app.log.logErrorStack

class AlarmSdkManager {

    companion object {
        /**
         * One shared instance, so every caller sees the same initialized flag.
         */
        val instance = AlarmSdkManager()
    }


    /**
     * Read on every ensureSdkInitialized call; while it is false, each call starts a new SDK init.
     */
    var initialized = false

    /**
     * 初始化sdk，并执行回调函数
     */
    fun ensureSdkInitialized(context: Context, callback: PaCallback) {
        // notify the probe listener for a known mode, otherwise detach it
        if (ProbeState.listener != null) {
            // Only the string modes "0" to "4" dispatch the value 1. Any other mode, such as "7",
            // clears the listener under the shared lock, so later probe checks here and in the
            // callbacks are skipped.
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }

        // 如果当前已经初始化了，之间执行回调函数
        if (initialized) {
            callback.onInitSucceed()
            return
        }

        // Reached only when the flag was false, so on the init path the probe is checked a second
        // time.
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }

        // TextUtils.isEmpty treats both null and "" as missing, so either case reports failure
        // without calling the SDK.
        val phone = ServiceRouter.getUserMobile()
        if (TextUtils.isEmpty(phone)) {
            logDefault("GdAlarmHelper", "ensureSDKInitialized -> error, have no mobile.")
            val error = PaError()
            error.code = -1
            error.info = "initSdk error, have no mobile."
            callback.onInitFailed(error)
        } else {
            // An exception thrown synchronously by setDebugMode or initSdk becomes an onInitFailed
            // with code -1 and the exception message, so the caller's callback is still answered.
            try {
                // 根据项目情况配置调试模式
                PaHelper.getInstance().setDebugMode(ApiConfig.isDebugable())
                // No location is known at init, so only the phone and channel are filled in.
                val parameter = createParameter(null)
                val initCallback = GdAlarmInitCallback(helper = this, callback = callback)
                // The application context is passed rather than the caller's context, which may be
                // an activity; the result arrives later through initCallback.
                PaHelper.getInstance().initSdk(context.applicationContext, phone, parameter, initCallback)
            } catch (exception: Exception) {
                exception.printStackTrace()
                logErrorStack("initSDK -> Exception: ", exception)
                val error = PaError()
                error.code = -1
                error.info = "initSdk -> exception: ${exception.message}"
                callback.onInitFailed(error)
            }
        }
    }

    /**
     * Province, city, address and coordinates are set only when entity is non-null; otherwise they
     * keep the Parameter defaults.
     */
    fun createParameter(entity: AlarmLocationEntity?): Parameter {
        val parameter = Parameter()
        parameter.phone = ServiceRouter.getUserMobile()

        parameter.channel = "217"

        if (entity != null) {
            parameter.province = entity.province
            parameter.city = entity.city
            parameter.address = entity.address

            // Coordinates go in as strings, e.g. a longitude of 116.4 becomes "116.4".
            parameter.setGpsLongitude(entity.gpsLongitude.toString())
            parameter.setGpsLatitude(entity.gpsLatitude.toString())
        }

        return parameter
    }

}
