/*
 * Holds app-wide settings as delegated properties stored in a named preferences file, and opens
 * any named preferences file through the global application context.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import f.j.init.AppContext
import com.t3.common.delegate.Preference
import com.t3.common.model.EnvironmentType

object AppPreferences {
var headers by Preference("global.header", "", "preference.system")
var appTheme by Preference("app.window.theme", 0, "preference.system")
private val environmentPreference = Preference("app.environment", EnvironmentType.PRODUCT.name, "preference.system")
var appEnvironment by environmentPreference
@JvmStatic
fun getPreferences(prefName: String): SharedPreferences{
    return AppContext.getContextGlobal().getSharedPreferences(prefName, Context.MODE_PRIVATE)
}
}
