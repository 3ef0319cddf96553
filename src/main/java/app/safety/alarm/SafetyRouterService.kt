/*
 * Safety service that ARouter resolves by path. Its triggerSafetyAlert parses a JSON location
 * string into an AlarmLocationEntity. It then gives the alarm manager, the app context, the entity
 * and a new AlarmReportAction to ReportAfterInitCallback, which goes to ensureSdkInitialized.
 * Every entry point first runs the GuardState step; init does nothing else.
 */
package app.safety.alarm

import android.content.Context
import android.text.TextUtils
import f.j.init.AppContext
import app.log.logDefault
import app.alarm.report.AlarmSdkManager
import app.alarm.report.ReportAfterInitCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.briletia.passenger.safety.entity.AlarmLocationEntity
import com.briletia.passenger.service.router.ISafetyRouterService
import guard.GuardState

/**
 * Registered under this path, so callers look the service up through ARouter by path or by
 * interface instead of constructing it.
 */
@Route(path = "/safety/service")
open class SafetyRouterService : ISafetyRouterService {

    override fun init(context: Context?) {
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    override fun triggerSafetyAlert(location: String?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // A null or empty string returns before parsing, so no report is attempted.
        if (TextUtils.isEmpty(location)) {
            return
        }
        // Malformed JSON makes Gson throw, and nothing here catches it. A JSON null literal gives
        // a null entity, which is handled below.
        val aLocation = Gson().fromJson(location, AlarmLocationEntity::class.java)
        val alarm = AlarmSdkManager.instance
        val context = AppContext.getAppContext()
        // The action is built before the null check but handed on only when the entity is
        // non-null. AlarmReportAction depends on this when it forces its location.
        val action =  AlarmReportAction(this, aLocation)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        if (aLocation == null) {
            logDefault("GdAlarmHelper", "mainReport: alarm location must not null!!")
            return
        }
        // Sending is left to the callback given to ensureSdkInitialized, so this method returns
        // without learning whether a report went out.
        alarm.ensureSdkInitialized(context.applicationContext, ReportAfterInitCallback(alarm, context, aLocation, action))
    }
}
