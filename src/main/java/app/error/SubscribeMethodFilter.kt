/*
 * Keeps only @Subscribe-annotated methods; MethodBinder needs this because it reads that
 * annotation without a null check.
 */
package app.error

import com.t3.common.annotation.Subscribe
import io.reactivex.functions.Predicate
import java.lang.reflect.Method

object SubscribeMethodFilter : Predicate<Method> {
    override fun test(method: Method): Boolean {
        return method.isAnnotationPresent(Subscribe::class.java)
    }
}
