/*
 * Request model whose body is a list of string-keyed maps. The IModelProtocol metadata lives in
 * @Transient constructor properties, so serializers that skip transient fields emit only the list
 * entries. Entries are added as maps, or built from arbitrary objects by reading their non-static
 * fields through reflection; each add method returns this list for chaining.
 */
package com.t3.network.common

import androidx.annotation.Keep
import app.log.logErrorStack
import app.log.logWithDefaultType
import java.lang.reflect.Modifier

@Keep
data class ModelNetList @JvmOverloads constructor(
    @Transient override val urlOrPath: String,
    @Transient override val group: String? = null,
    @Transient override val method: NetMethod = NetMethod.POST,
    @Transient override val headers: NetHeader? = null,
    @Transient override val interceptorError: Boolean = true,
    @Transient override var retryRequest: Boolean = false,
) : IModelProtocol, ArrayList<Map<String, Any?>>() {

    override val size: Int
        get() = super.size

    override fun contains(element: Map<String, Any?>): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Map<String, Any?>): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Map<String, Any?>): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): Map<String, Any?> {
        return super.removeAt(index)
    }

    override fun remove(element: Map<String, Any?>): Boolean {
        return super.remove(element)
    }

    /**
     * Appends the map unchanged, null values included.
     */
    fun addMap(param: Map<String, Any?>) = apply {
        add(param)
    }

    fun addListObject(objects: List<Any>) = apply {
        objects.forEach { obj ->
            addObject(obj)
        }
    }

    fun addObject(obj: Any): ModelNetList = apply {
        // Maps, lists, arrays, strings, booleans and numbers are only logged and are never added.
        if (obj is Map<*, *> || obj is List<*> || obj is Array<*> || obj is String || obj is Boolean || obj is Number) {
            logWithDefaultType("network", "unsupported type of obj")
            return this
        }
        val objMap = HashMap<String, Any>()
        val clz: Class<*> = obj.javaClass
        // declaredFields covers only the object's own class, so inherited fields are not
        // collected.
        val fields = clz.declaredFields
        for (field in fields) {
            if (Modifier.isStatic(field.modifiers)) continue
            field.isAccessible = true
            try {
                val fieldName = field.name
                val fieldValue = field.get(obj)
                // Nulls are dropped, e.g. fields a = 1 and b = null give {a=1}.
                if (fieldValue != null) {
                    objMap.put(fieldName, fieldValue)
                }
            } catch (e: Exception) {
                logErrorStack(
                    "jdoe",
                    e
                )
            }
        }
        // An object with no non-null instance fields adds nothing rather than an empty map.
        if (objMap.isEmpty()) {
            return this
        }
        add(objMap)
    }
}
