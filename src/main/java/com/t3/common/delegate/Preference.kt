/*
 * Property delegate that keeps a value in the private SharedPreferences file named prefName. The
 * key is name, or the property's own name when name is empty. On read, the type of defaultValue
 * selects the getter. On write, the runtime type of the assigned value selects the putter. Only
 * String, Int, Boolean, Long, Float and string sets are handled; any other type throws
 * IllegalArgumentException.
 */
package com.t3.common.delegate

import android.content.Context
import android.content.SharedPreferences
import f.j.init.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T>(
    private val name: String,
    private val defaultValue: T,
    private val prefName: String
) : ReadWriteProperty<Any?, T> {
    /**
     * Opened lazily on first read or write, so the app context only has to exist by then.
     */
    private val _preference: SharedPreferences by lazy {
        AppContext.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    fun resolveKey(property: KProperty<*>): String {
        return name.ifEmpty { property.name }
    }

    fun getPreferences() : SharedPreferences{
        return _preference
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val propertyName = resolveKey(property)
        // The branch depends on defaultValue, not on what is stored. A null String result becomes
        // "", and a null set becomes an empty set. A value stored under the same key with a
        // different type is not handled here.
        return when (defaultValue) {
            is String -> getPreferences().getString(propertyName, defaultValue) ?: ""
            is Int -> getPreferences().getInt(propertyName, defaultValue)
            is Boolean -> getPreferences().getBoolean(propertyName, defaultValue)
            is Long -> getPreferences().getLong(propertyName, defaultValue)
            is Float -> getPreferences().getFloat(propertyName, defaultValue)
            is Set<*> -> getPreferences().getStringSet(propertyName, defaultValue as Set<String>) ?: setOf<String>()
            else -> throw IllegalArgumentException("unsupported type")
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val propertyName = resolveKey(property)
        // The put is picked by the runtime type of value. The edit is saved with apply(), which
        // returns before the disk write finishes.
        with(getPreferences().edit()) {
            when (value) {
                is String -> putString(propertyName, value)
                is Int -> putInt(propertyName, value)
                is Boolean -> putBoolean(propertyName, value)
                is Long -> putLong(propertyName, value)
                is Float -> putFloat(propertyName, value)
                is Set<*> -> putStringSet(propertyName, value as Set<String>)
                else -> throw IllegalArgumentException("unsupported type")
            }.apply()
        }
    }
}
