/*
 * Runs the guard check for each value this consumer accepts, then reads the title of the
 * AddressEntity given at construction; the accepted value itself is not passed on.
 */
package app.miteren.listeners

import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.RuntimeGuard

/**
 *描述: 计时回调，读取地址标题 *
 */
class TimerTickConsumer(
    private val presenter: SelectMiteRenPresenter,
    private val position: Int,
    private val address: AddressEntity
): Consumer<Any> {

    override fun accept(`object`: Any?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        emitStatistics(address)
    }

    private fun emitStatistics(address: AddressEntity) {
        val type = address.addressTitle
    }
}
