/*
 * Thin wrappers around one shared Gson instance and org.json. Each converter turns any exception
 * into a printed stack trace and a fallback return: null for objects and strings, and 0 for
 * numbers. Callers therefore can't tell a failure from a real null or 0. The Gson-based methods
 * first run the shared GuardState callback check.
 */
package app.util2

import guard.GuardState
import com.google.gson.Gson
import com.google.gson.JsonNull
import org.json.JSONObject
import java.lang.reflect.Type

object JsonUtils2 {

    /**
     * A single Gson instance is shared by every method here.
     */
    val GSON = Gson()

    /**
     * 把JSON字符串转化为java对象
     *
     * @param json  json字符串
     * @param clazz 类名对象
     * @param <T>   类型参数
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        // GuardState check: modes "0" to "4" dispatch [1] to the registered callback, and other
        // modes clear it under the lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Malformed JSON or a type mismatch is caught, logged, and turned into a null result.
        try {
            return GSON.fromJson<T>(json, clazz as Type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Takes a full java.lang.reflect.Type, for example one from a Gson TypeToken, so generic
     * targets such as List<Foo> keep their element type.
     */
    fun <T> fromJsonType(json: String?, type: Type): T? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        try {
            return GSON.fromJson<T>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 把Java对象转化为JSON字符串
     *
     * @param object Java对象
     * @return JSON字符串, 如果Java对象为null,则返回"null"
     */

    @JvmStatic
    fun toJson(`object`: Any?): String? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A null input is written as the JSON literal "null", not returned as Kotlin null.
        if (`object` == null) {
            return GSON.toJson(JsonNull.INSTANCE)
        }

        try {
            return GSON.toJson(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Parses the whole string on every call. A missing key, a value that can't be read as an int,
     * or unparseable JSON all return 0.
     */
    fun getJsonInt(json: String?, key: String?): Int {
        try {
            val object1 = JSONObject(json)
            return object1.getInt(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Same as getJsonInt but reads a long, with 0 on any failure.
     */
    fun getJsonLong(json: String?, key: String?): Long {
        try {
            val object1 = JSONObject(json)
            return object1.getLong(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Returns null when parsing or the lookup fails.
     */
    fun getJsonString(json: String?, key: String?): String? {
        try {
            val object1 = JSONObject(json)
            return object1.getString(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
