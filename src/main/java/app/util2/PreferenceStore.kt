/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each key is prefixed
 * with its type name ("Boolean-", "Int-", "Long-", "String-", "List-", "Object-"), so one key name
 * can hold a separate value per type and remove clears all six. Strings, lists and objects are
 * stored as ViewUtils2.encryptAes output, with lists and objects serialized through JsonUtils2
 * first, and are read back through ViewUtils2.encrypt. Only setters and remove run the
 * PendingRequestHolder check. Every write uses apply, so reads on this SharedPreferences instance
 * see the change at once while the disk write happens later.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import f.j.init.AppContext
import guard.PendingRequestHolder
import java.lang.reflect.Type
import javax.inject.Singleton

@Singleton
class PreferenceStore {
    /**
     * Both constructors open the same file in MODE_PRIVATE. The no-argument one needs AppContext
     * to be initialized already.
     */
    @JvmField
    var prefs: SharedPreferences

    constructor() {
        prefs = AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
    }

    constructor(context: Context) {
        prefs = context.getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
    }

    /**
     * Returns false when the key is absent. The body never returns null despite the nullable type.
     */
    fun getBoolean(key: String): Boolean? {
        return prefs.getBoolean("Boolean-$key", false)
    }

    fun getBooleanOr(key: String, defaultField: Boolean): Boolean? {
        return prefs.getBoolean("Boolean-$key", defaultField)
    }


    /**
     * Returns default when absent. The type prefix keeps a value stored under another type from
     * causing a ClassCastException here.
     */
    fun getInt(key: String, default: Int): Int? {
        return prefs.getInt("Int-$key", default)
    }


    /**
     * An absent key returns null before typeOfT is used. typeOfT must be non-null whenever a value
     * exists. The result is an unchecked cast to MutableList<T>.
     */
    fun <T> getList(key: String, typeOfT: Type?): MutableList<T>? {
        val s = prefs.getString("List-$key", null) ?: return null
        return JsonUtils2.fromJsonType<Any>(ViewUtils2.encrypt(s), typeOfT!!) as MutableList<T>?
    }

    /**
     * Returns 0L when absent, so a stored 0 cannot be told apart from a missing key.
     */
    fun getLong(key: String): Long? {
        return prefs.getLong("Long-$key", 0L)
    }

    /**
     * An absent key returns null, and JsonUtils2 is only called for a stored value.
     */
    fun <T> getObject(key: String, cls: Class<T>): T? {
        val s = prefs.getString("Object-$key", null) ?: return null
        return JsonUtils2.fromJson(ViewUtils2.encrypt(s), cls)
    }

    fun getString(key: String): String {
        // A missing value passes "" through ViewUtils2.encrypt instead of returning null, unlike
        // getList and getObject.
        return ViewUtils2.encrypt(prefs.getString("String-$key", ""))
    }

    fun getStringOr(key: String, default: String?): String {
        // The default also goes through ViewUtils2.encrypt, just like a stored value.
        return ViewUtils2.encrypt(prefs.getString("String-$key", default))
    }

    fun putBoolean(key: String, value: Boolean) {
        // 模式为0-4时上报挂起状态，否则清除挂起状态
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        editor.putBoolean("Boolean-$key", value)
        editor.apply()
    }

    fun putInt(key: String, value: Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        editor.putInt("Int-$key", value)
        editor.apply()
    }

    fun putList(key: String, value: List<*>?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        // Passing null to putString removes the entry in SharedPreferences, so after putList(key,
        // null) getList returns null.
        editor.putString(
            "List-$key",
            if (value != null) ViewUtils2.encryptAes(JsonUtils2.toJson(value)!!) else null
        )
        editor.apply()
    }

    fun putLong(key: String, value: Long) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        editor.putLong("Long-$key", value)
        editor.apply()
    }

    fun putObject(key: String, value: Any?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        // A null value removes the entry, as in putList. A non-null value whose toJson returns
        // null throws at the !! before anything is written.
        editor.putString(
            "Object-$key",
            if (value != null) ViewUtils2.encryptAes(JsonUtils2.toJson(value)!!) else null
        )
        editor.apply()
    }

    fun putString(key: String, value: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        // value is non-null here, so this setter can never remove the entry.
        editor.putString("String-$key", ViewUtils2.encryptAes(value))
        editor.apply()
    }

    fun remove(key: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val editor = prefs.edit()
        // The entries of every stored type under the same key name are removed.
        editor.remove("Object-$key")
        editor.remove("String-$key")
        editor.remove("List-$key")
        editor.remove("Boolean-$key")
        editor.remove("Int-$key")
        editor.remove("Long-$key")
        // All six removals share one editor, so a single apply commits them together.
        editor.apply()
    }
}
