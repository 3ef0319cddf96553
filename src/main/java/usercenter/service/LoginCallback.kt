/*
 * After a successful login check, goes to the person info home page, fetching user info first when
 * none is loaded. A false result does nothing.
 */
package usercenter.service

import app.callback.ResultCallback

 class LoginCallback(private val service: UserCenterServiceImpl) : ResultCallback<Boolean> {
    override fun call(isLoggedIn: Boolean) {
        reportProbe()
        if (isLoggedIn) {
            val homeHandler = HomeRedirectCallback
            if (service.repository.loadUserInfo() == null) {
                service.checkCertification(homeHandler)
            } else {
                homeHandler.call(true)
            }
        }
    }
}
