package app.base.config

import com.t3.upgrade.T3UpgradeManager
import org.json.JSONObject

/**
 * Reads sections of the remote app config cached by the upgrade (Orion) SDK.
 */
object ConfigCenter {

    /**
     * The section as JSON; empty when the section is not cached.
     */
    @JvmStatic
    fun getJson(key: String): JSONObject {
        val section = T3UpgradeManager.getInstance().getConfigWithKey(key) ?: return JSONObject()
        return JSONObject(section)
    }

    /**
     * A number inside a section; 0 when the section or the value is missing or not a number.
     */
    @JvmStatic
    fun getDouble(key: String, name: String): Double {
        val value = T3UpgradeManager.getInstance().getConfigWithKey(key)?.get(name) ?: return 0.0
        return if (value is Number) value.toDouble() else value.toString().toDoubleOrNull() ?: 0.0
    }
}
