/*
 * Expands an object into a stream of the methods its runtime class itself declares; inherited
 * methods are not included.
 */
package app.error

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.lang.reflect.Method

object DeclaredMethodsMapper : Function<Any, Observable<Method>> {
    override fun apply(any: Any): Observable<Method> {
        return Observable.fromArray(*any.javaClass.declaredMethods)
    }
}
