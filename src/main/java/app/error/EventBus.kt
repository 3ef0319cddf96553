/*
 * Reflection-driven event bus: register scans a subscriber's annotated methods and binds each to
 * one shared subject, and post pushes coded messages into it for every bound method to filter by
 * code.
 */
package app.error

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object EventBus {

    /**
     * Serialized so post calls from several threads never overlap in onNext.
     */
    val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * A subscriber with an entry here counts as registered, so registering it again binds nothing.
     */
    val subscriptions: MutableMap<Any, CompositeDisposable> = HashMap()

    @SuppressLint("CheckResult")
    fun register(subscriber: Any) {
        Observable.just(subscriber)
                .filter(UnregisteredFilter)
                .flatMap(DeclaredMethodsMapper)
                .map(AccessibleMethodMapper)
                .filter(SubscribeMethodFilter)
                .subscribe(MethodBinder(subscriber))
    }


    fun post(code: Int, payload: Any) {
        subject.onNext(Message(code, payload))
    }

}
