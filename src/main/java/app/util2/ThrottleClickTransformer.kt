/*
 * Rx transformer that passes the first item of each 500 ms window and drops the others, runs
 * checkMonitor when applied, subscribes upstream on the io scheduler and delivers on the main
 * thread.
 */
package app.util2

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/********
 *
 *防抖处理，500 毫秒内只取第一个事件
 *
 * */
object ThrottleClickTransformer:FlowableTransformer<Any,Any> {
    override fun apply(upstream: Flowable<Any>): Flowable<Any> {
        val flag = ClickFlags.value
        checkMonitor()
        return upstream.throttleFirst(500,TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
