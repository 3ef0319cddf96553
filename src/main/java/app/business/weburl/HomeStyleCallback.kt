package app.business.weburl

import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.resources.RideThemeManager

/**
 * Result of the home style request sent with the stored style version: a returned theme list is
 * stored and loaded into the theme cache; an empty one keeps the stored themes.
 */
class HomeStyleCallback(private val version: String?) : NetCallback<String> {
    override fun onStart(tag: String) {
    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        if (code != 200) {
            onError(tag, code, message)
            return
        }
        if (TextUtils.isEmpty(data)) {
            return
        }
        MenuCache.putStoredString("t3_passanger_style", "config", data)
        try {
            RideThemeManager.loadThemeList(data)
        } catch (e: Exception) {
            logDefault("HomeStyleCallback", "loadThemeList failed, version: $version")
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        logDefault("HomeStyleCallback", "getHomeStyleConfig error: $code $message")
    }

    override fun onComplete(tag: String) {
    }
}
