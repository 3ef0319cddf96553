/*
 * Invokes a bound subscriber method reflectively for each delivered payload, passing the payload
 * only if the method declares parameters.
 */
package app.error

import io.reactivex.functions.Consumer
import java.lang.reflect.Method

class SubscribeAction(private val parameterTypes: Array<Class<*>>, private val method: Method, private val subscriber: Any) : Consumer<Any> {
    override fun accept(o: Any) {
        try {
            if (parameterTypes.isEmpty()) {
                method.invoke(subscriber)
            } else {
                method.invoke(subscriber, o)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
