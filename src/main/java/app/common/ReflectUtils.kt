/*
 * Reflection helpers that read a static field or call instance and static methods by name; each
 * catches failures, logs them and returns null instead of throwing.
 */
package app.common

import app.log.logErrorStack

fun Class<*>?.getStaticField(fieldName: String) : Any? {
    if(this == null)
        return null
    var value:Any? = null
    try {
        // getDeclaredField looks only in this class, not its superclasses, and isAccessible lets
        // private fields be read.
        val field = this.getDeclaredField(fieldName)
        field.isAccessible = true
        value = field.get(null)
    } catch (e: Exception) {
        "xyz".logErrorStack(e)
    }
    return value
}

fun invokeMethod(instance: Any, methodName: String, types:Array<Class<out Any>>? = null, args:Array<Any>? = null) : Any? {
    var result: Any? = null
    try {
        // The class is looked up by the name of the instance's own runtime class.
        val clazz = Class.forName(instance.javaClass.name)
        // Types and args are used only when both are non-empty; otherwise the public no-argument
        // method is called.
        if(types != null && types.isNotEmpty() && args != null && args.isNotEmpty()) {
            val method = clazz.getMethod(methodName,*types)
            result = method.invoke(instance,*args)
        }else{
            val method = clazz.getMethod(methodName)
            result = method.invoke(instance)
        }
    } catch (e: Exception) {
        "xyz".logErrorStack(e)
    }
    return result
}

fun Class<*>?.invokeStaticMethod(methodName: String, types:Array<Class<out Any>>? = null, args:Array<Any>? = null) : Any? {
    if(this == null)
        return null
    var result: Any? = null
    try {
        if(types != null && types.isNotEmpty() && args != null && args.isNotEmpty()) {
            // getMethod finds only public methods, inherited ones included.
            val method = this.getMethod(methodName,*types)
            result = method.invoke(null,*args)
        }else{
            val method = this.getMethod(methodName)
            result = method.invoke(null)
        }
    } catch (e: Exception) {
        "xyz".logErrorStack(e)
    }
    return result
}

fun invokeStaticMethodByName(className: String, methodName: String, types:Array<Class<out Any>>? = null, args:Array<Any>? = null) : Any? {
    if(className.isEmpty())
        return null

    // An unknown class gives null here, and the extension then returns null without logging.
    val clazz = try {
        Class.forName(className)
    } catch (e: Exception) {
        null
    }
    return clazz.invokeStaticMethod(methodName,types,args)
}
