/*
 * Handles the login check for account settings. When logged in, it runs RealNameCheckCallback at
 * once if user info is cached, or after a fetch through checkCertification. When logged out, it
 * only sets NavigationHelper.routeEnabled.
 */
package usercenter.service

import app.callback.ResultCallback
import app.callback2.NavigationHelper

class AuthCheckCallback(private val service: UserCenterServiceImpl) : ResultCallback<Boolean> {

    override fun call(isAuthenticated: Boolean) {
        reportProbe()
        if (isAuthenticated) {
            val realNameHandler = RealNameCheckCallback(service)
            if (service.repository.loadUserInfo() == null) {
                service.checkCertification(realNameHandler)
            } else {
                realNameHandler.call(true)
            }
        } else {
            NavigationHelper.routeEnabled = true
        }
    }
}
