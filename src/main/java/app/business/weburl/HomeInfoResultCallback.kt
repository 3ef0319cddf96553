package app.business.weburl

import app.log.logDefault
import app.net.callback.NetCallback
import app.router.Router
import app.router.RouterBody
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.router.IHomeRouterService

/**
 * Result of the global home info request: the business lines (bottom menus) of the city are
 * cached and the home menu of the city is selected from them.
 */
class HomeInfoResultCallback(private val adCode: String?) : NetCallback<List<BottomMenuEntity>> {
    override fun onStart(tag: String) {
    }

    override fun onSuccess(tag: String, code: Int, data: List<BottomMenuEntity>?, message: String) {
        if (code != 200 || adCode == null) {
            onError(tag, code, message)
            return
        }
        MenuCache.cacheMenus(adCode, data)
        if (data != null) {
            MenuCache.updateMenus(adCode, data)
            Router.post(IHomeRouterService::class.java,
                RouterBody("HOME_UI_EVENT", HomeUIEvent(HomeUIEvent.CHANGED_BUSINESS_LINE, data)))
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        logDefault("T3_Location", "getNetBusinessLine error: $code $message")
    }

    override fun onComplete(tag: String) {
    }
}
