package app.passenger.core.base.session

import android.content.Context
import app.callback2.ServiceRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.ILoginRouterService

/**
 * Login checks for screens that need a signed-in user.
 */
object LoginHelper {
    @JvmStatic
    fun isLoggedIn(): Boolean = ServiceRouter.isLoggedIn()

    /** Opens the login page; a null context lets the login service use the app context. */
    @JvmStatic
    fun toLogin(context: Context?) {
        ARouter.getInstance().navigation(ILoginRouterService::class.java)?.openLoginPage(context, 0)
    }
}
