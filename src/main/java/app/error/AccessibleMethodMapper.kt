/*
 * Marks a reflected method accessible in place and returns that same object, so private methods
 * can be invoked.
 */
package app.error

import io.reactivex.functions.Function
import java.lang.reflect.Method

object AccessibleMethodMapper : Function<Method, Method> {
    override fun apply(method: Method): Method {
        method.isAccessible = true
        return method
    }
}
