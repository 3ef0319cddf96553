/*
 * Search predicate: a city passes when its name, its base index pinyin or its abbreviation starts
 * with the keyword upper-cased in the default locale. A null keyword rejects every city. Each test
 * first runs the GuardState check twice, calling a set callback for status "0" to "4" or clearing
 * it otherwise.
 */
package app.hotcity.select

import com.briletia.passenger.module.entity.HotCityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import io.reactivex.functions.Predicate
import java.util.Locale
import guard.GuardState

class HotCityFilter(
    val presenter: SelectHotCityPresenter,
    val keyword: String?
) : Predicate<HotCityEntity> {

    override fun test(entity: HotCityEntity): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // One matching field is enough. A null field yields null, which fails the == true
        // comparison. Example: keyword "bj" becomes "BJ", so an abbreviation "BJ" passes even if
        // the name does not match. An empty keyword matches every city with at least one non-null
        // field.
        return if (keyword != null && entity != null) {
            entity.citysName?.startsWith(keyword.uppercase(Locale.getDefault())) == true ||
                    entity.getBaseIndexPinyin()?.startsWith(keyword.uppercase(Locale.getDefault())) == true ||
                    entity.getAbbr()?.startsWith(keyword.uppercase(Locale.getDefault())) == true
        } else {
            false
        }
    }
}
