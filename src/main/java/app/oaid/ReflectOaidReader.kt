/*
 * When an instance is constructed, loads a platform class by reflection and calls its
 * getOAID(Context) with the application context. A String result is saved under the same
 * preference key as the bound-service path. Any failure is ignored and leaves the stored value as
 * it was, including a missing class, a failed instantiation or a non-String result.
 */
package app.oaid

import android.annotation.SuppressLint
import android.content.Context
import f.j.init.AppContext
import app.common.AppPreferences

@SuppressLint("PrivateApi")
class ReflectOaidReader {

    init {
        try {
            val clazz = Class.forName("com.android.id.impl.IdProviderImpl")
            val instance = clazz.newInstance()
            if (instance != null) {
                val m = clazz.getMethod("getOAID", Context::class.java)
                val value = m.invoke(instance, AppContext.getApplication()) as? String
                if (null != value) {
                    AppPreferences.getPreferences("preference.system").edit().putString("device.oa.id", value).apply()
                }
            }
        } catch (e: Exception) {
            // IGNORED
        }
    }
}
