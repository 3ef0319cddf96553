/*
 * Starts a POI search when the Observable is subscribed. It fetches the location router service
 * through ARouter and hands it the keyword, a types string from resources, the city name and a
 * PoiSearchCallback.
 */
package app.factory

import f.j.init.AppContext
import app.progress.ProgressState
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componnetmaplib.R
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class PoiSearchOnSubscribe(
    private val repository: LocationRepository,
    private val keyword: String,
    private val cityName: String
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        // Nothing is emitted here; the emitter is passed to PoiSearchCallback, which emits the
        // list or the error when the search returns.
        ARouter.getInstance()
            .navigation(ILocationRouterService::class.java)
            .searchAddresses(
                keyword,
                AppContext.getAppContext().getString(R.string.map_search_words_types),
                cityName,
                PoiSearchCallback(repository, keyword, cityName, emitter)
            )
    }
}
