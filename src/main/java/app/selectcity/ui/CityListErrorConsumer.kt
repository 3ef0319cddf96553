/*
 * Logs a failed city-list load. The throwable's message is appended to a builder that starts with
 * "getAllCity -> " and logged under the presenter's tag. A null throwable adds an empty string,
 * while a throwable with no message adds the text "null".
 */
package app.selectcity.ui

import app.util.CommonHelper
import io.reactivex.functions.Consumer
import guard.GuardState

object CityListErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        CommonHelper.appendAndLog(
            CommonHelper.newStringBuilder("getAllCity -> "),
            if (throwable != null) throwable.message.toString() else "",
            "T3SelectCityPresenter"
        )
    }
}
