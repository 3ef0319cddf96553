/*
 * Turns the callbacks of one advance-payment network request into signals on an RxJava
 * ObservableEmitter. A request code of 200 becomes a single ResultEntity item followed by
 * completion, and any other code is sent through onError as a RuntimeException carrying the server
 * message. Every callback first runs the same step against the shared GuardState: if a callback is
 * registered, modes "0" to "4" dispatch to it and other modes clear it under GuardState.lock.
 * onStart and onComplete run only that step, so only onSuccess or onError ends the stream.
 */
package app.enterprise.apply

import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import guard.GuardState
import io.reactivex.ObservableEmitter

/**
 * Each instance is tied to one emitter, so it serves a single subscription; items are typed Any,
 * so subscribers must cast them to ResultEntity.
 */
class AdvancePayObserver(view: CashierState?, emitter: ObservableEmitter<Any>) :
    NetCallback<AdvanceResultEntity> {
    private val emitter: ObservableEmitter<Any>

    init {
        this.emitter = emitter
    }

    /**
     * Reached from the network layer and also from onSuccess for non-200 codes; RxJava drops the
     * onComplete that follows onError because the stream has already terminated.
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
        // Only the message goes into the exception: errCode 500 with message "timeout" gives
        // RuntimeException("timeout"), so subscribers cannot read the code.
        emitter.onError(RuntimeException("$errMsg"))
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
        // A missing body stays null and is still emitted inside the entity.
        val resultEntity: AdvanceResultEntity? = data as AdvanceResultEntity?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Only exactly 200 counts as success; 201 goes to onError with 201 as errCode and msg as
        // the message.
        if (requestCode == 200) {
            val entity = ResultEntity<AdvanceResultEntity>()
            // Both code fields carry the same 200.
            entity.code = requestCode
            entity.errCode = requestCode
            entity.success = true
            entity.msg = msg
            entity.data = resultEntity
            // Exactly one item, then completion.
            emitter.onNext(entity)
            emitter.onComplete()
        } else {
            // The guard step runs again inside onError, so a non-200 reply passes through it three
            // times.
            onError(apiTag, requestCode, msg)
        }
    }

    /**
     * Does not complete the emitter; onSuccess or onError has already done that.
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
