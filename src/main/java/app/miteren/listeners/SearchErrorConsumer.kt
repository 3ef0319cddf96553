/*
 * Handles a failed address search by showing the keyword with a null result list in
 * SelectMiteRenFragment, after the guard check.
 */
package app.miteren.listeners

import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import io.reactivex.functions.Consumer
import guard.RuntimeGuard

/**
 *描述「地址搜索失败」消息监听回调。 *
 */
class SearchErrorConsumer(
    private val presenter: SelectMiteRenPresenter,
    private val keyword: String?
): Consumer<Any> {

    override fun accept(any: Any?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        finishWith(presenter, keyword)
    }

    private fun finishWith(presenter: SelectMiteRenPresenter, keyword: String?) {
        // With a null view nothing is shown. Otherwise the cast expects a SelectMiteRenFragment
        // and throws for any other view type.
        if (presenter.view == null) {
            return
        }
        (presenter.view as SelectMiteRenFragment).showSearchResult(keyword, null)
    }

}
