/*
 * Binds one @Subscribe method of a subscriber to the bus. It derives a stream from the shared
 * subject that keeps messages whose code matches the annotation tag, unwraps the payload and casts
 * it to the method's parameter type. It then chooses a delivery scheduler from the annotation and
 * stores the resulting disposable under the subscriber in EventBus.subscriptions.
 */
package app.error

import com.t3.common.annotation.Subscribe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Method

class MethodBinder(private val subscriber: Any) : Consumer<Method> {
    override fun accept(method: Method) {
        // Parameterless methods keep Any; otherwise the first parameter's type drives the cast,
        // and a payload of another type ends this stream with a ClassCastException.
        var eventType: Class<Any> = Any::class.java
        val parameterTypes = method.parameterTypes
        if (parameterTypes.isNotEmpty()) {
            eventType = parameterTypes[0] as Class<Any>
        }
        val annotation = method.getAnnotation(Subscribe::class.java)
        val tag = annotation.tag

        // Example: with tag 5, only messages posted with code 5 pass, and their payload is cast to
        // eventType.
        val observable = EventBus.subject
                .ofType(Message::class.java)
                .filter(TagFilter(tag))
                .map(BodyExtractor)
                .cast(eventType)

        val thread = annotation.thread

        val scheduler: Scheduler
        // Any thread value not listed falls back to the Android main thread.
        when (thread) {
            Subscribe.Thread.MAIN -> scheduler = AndroidSchedulers.mainThread()
            Subscribe.Thread.SINGLE -> scheduler = Schedulers.newThread()
            Subscribe.Thread.IO -> scheduler = Schedulers.io()
            Subscribe.Thread.COMPUTATION -> scheduler = Schedulers.computation()
            Subscribe.Thread.TRAMPOLINE -> scheduler = Schedulers.trampoline()
            else -> scheduler = AndroidSchedulers.mainThread()
        }
        val disposable = observable.observeOn(scheduler)
                .subscribe(SubscribeAction(parameterTypes, method, subscriber), ThrowableConsumer.instance)
        val subscriptions = EventBus.subscriptions
        // The first method bound for a subscriber creates its CompositeDisposable, and later
        // methods of the same subscriber reuse it.
        var list = subscriptions[subscriber]
        if (list == null) {
            list = CompositeDisposable()
        }
        list.add(disposable)
        subscriptions[subscriber] = list
    }
}
