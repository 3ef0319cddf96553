/*
 * Decides whether a business-line city matches a search keyword, for use as an RxJava filter. The
 * keyword is upper-cased with the default locale and tested as a prefix of the city name, the base
 * index pinyin and the abbreviation. A match on any one of them passes. A null keyword rejects
 * every city, and a null field counts as no match.
 */
package app.selectcity.ui

import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import io.reactivex.functions.Predicate
import guard.GuardState
import java.util.Locale

class CityFilterPredicate(
    val presenter: T3SelectCityPresenter,
    val keyword: String?
) : Predicate<T3BusinessLineCityEntity> {
    /**
     * For keyword "sh" the tested prefix is "SH", so a pinyin of "SHANGHAI" passes, while a field
     * stored in lower case would not.
     */
    override fun test(t3BusinessLineCityEntity: T3BusinessLineCityEntity): Boolean {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // 判断城市名、全拼或缩写是否以查询条件开头
        return keyword != null && t3BusinessLineCityEntity != null && (t3BusinessLineCityEntity.cityName?.startsWith(
            keyword.uppercase(
                Locale.getDefault()
            )
        ) == true || t3BusinessLineCityEntity.getBaseIndexPinyin()?.startsWith(
            keyword.uppercase(
                Locale.getDefault()
            )
        ) == true || t3BusinessLineCityEntity.getAbbr()?.startsWith(
            keyword.uppercase(
                Locale.getDefault()
            )
        ) == true)
    }
}
