/*
 * Bridges the result of an advance-payment network call into an RxJava ObservableEmitter that
 * carries Any. onSuccess wraps the data in a ResultEntity and emits it, then completes, but only
 * for request code 200. Any other code is handed to onError, which fails the stream with the
 * message text. Before each of these steps, and in onStart and onComplete, the shared GuardState
 * is consulted: a registered callback is dispatched in modes "0" to "4" and is otherwise cleared
 * while holding GuardState.lock.
 */
package app.enterprise.apply

import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import guard.GuardState
import io.reactivex.ObservableEmitter

/**
 * Only the emitter is kept as state; one instance should be used for one request.
 */
class AdvancePayObserverAlt(view: CashierState?, emitter: ObservableEmitter<Any>) :
    NetCallback<AdvanceResultEntity> {
    private val emitter: ObservableEmitter<Any>

    init {
        this.emitter = emitter
    }

    /**
     * Also entered from onSuccess when the code is not 200, so the guard step runs again there.
     */
    override fun onError(apiTag: String, errCode: Int, errMsg: String) {
        // modes "0".."4" forward to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Concatenating with "" turns the message into the exception text; errCode is not carried
        // into it.
        emitter.onError(RuntimeException("" + errMsg))
        // After onError the stream is already terminated, so RxJava ignores this completion.
        emitter.onComplete()
    }

    override fun onSuccess(apiTag: String, requestCode: Int, data: AdvanceResultEntity?, msg: String) {
        val callback = GuardState.callback
        if (callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Null data is allowed and ends up as null in the entity's data field.
        val resultEntity = data as AdvanceResultEntity?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // For example, 404 with msg "not found" takes the else branch and fails the stream with
        // "not found".
        if (requestCode == 200) {
            val entity = ResultEntity<AdvanceResultEntity>()
            entity.code = requestCode
            entity.errCode = requestCode
            entity.success = true
            entity.msg = msg
            entity.data = resultEntity
            // Subscribers receive a single item and then completion.
            emitter.onNext(entity)
            emitter.onComplete()
        } else {
            onError(apiTag, requestCode, msg)
        }
    }

    /**
     * Touches only GuardState and leaves the stream as it is.
     */
    override fun onComplete(apiTag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onStart(apiTag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
