/*
 * Saves a chosen address to history as the body of an RxJava Observable. On subscribe it runs the
 * guard check and converts the AddressEntity with HistoryEntity.getHistoryEntity. It then inserts
 * the result through the presenter's addressRepository, emits a single 0L and completes.
 */
package app.miteren.listeners

import com.briletia.passenger.module.entity.HistoryEntity
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import guard.RuntimeGuard

/**
 *描述: 存储选中的地址到历史记录 *
 */
class SaveHistoryOnSubscribe(
    private val presenter: SelectMiteRenPresenter,
    private val address: AddressEntity
): ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // The insert runs on the subscribing thread; if it throws, onNext and onComplete are
        // skipped and RxJava routes the exception to onError.
        presenter.addressRepository.insert(HistoryEntity.getHistoryEntity(address))
        emitter.onNext(0L)
        emitter.onComplete()
    }

}
