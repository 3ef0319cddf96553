/*
 * Turns each raw poll response into either a one-item Observable or an error Observable, so bad
 * data ends the RxJava stream instead of reaching the success consumer. allowEmpty decides whether
 * missing data is an error or is replaced by an empty AdvanceResultEntity.
 */
package app.pay.enterprise.listener

import guard.PendingRequestHolder
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 预付款轮询结果映射器：校验返回数据是否有效，无效时中断响应式管线。
 */
class AdvancePayResultMapper(private val allowEmpty: Boolean) :
    Function<Any, Observable<ResultEntity<AdvanceResultEntity>>> {

    override fun apply(it: Any): Observable<ResultEntity<AdvanceResultEntity>> {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

        // The unchecked cast only checks the ResultEntity class at runtime; any other input type
        // throws ClassCastException here rather than producing an error Observable.
        @Suppress("UNCHECKED_CAST")
        val resultEntity = it as ResultEntity<AdvanceResultEntity>
        // With allowEmpty false, null data yields the error; with allowEmpty true it falls through
        // to the branch below.
        val errorObservable = if (!allowEmpty && (resultEntity == null || resultEntity.data == null)) {
            Observable.error<ResultEntity<AdvanceResultEntity>>(

                RuntimeException("企业用车预付款 advancePayCheck 返回数据为空")
            )
        } else {
            // The incoming entity is changed in place, so downstream code receives the same object
            // with non-null data.
            if (resultEntity.data == null) {
                resultEntity.data = AdvanceResultEntity()
            }
            Observable.just(resultEntity)
        }

        return errorObservable
    }
}
