/*
 * Opens "/person_info/home" whatever result it receives.
 */
package usercenter.service

import app.callback.ResultCallback
import app.util.CommonHelper

object HomeRedirectCallback : ResultCallback<Boolean> {
    override fun call(isSuccess: Boolean) {
        reportProbe()
        CommonHelper.navigateTo("/person_info/home")
    }
}
