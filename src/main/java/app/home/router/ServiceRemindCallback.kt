/*
 * Opens "/news/service_remind" when a login check reports true; a false result does nothing, and a
 * null or non-Boolean one makes the cast throw.
 */
package app.home.router

import app.callback.ResultCallback
import app.util.CommonHelper
import app.log.CommonUtils

object ServiceRemindCallback : ResultCallback<Any?> {
    override fun call(param: Any?) {
        val hasLogin = param as Boolean
        CommonUtils.hideDialog()
        if (hasLogin) {
            CommonHelper.navigateTo("/news/service_remind")
        }
    }
}
