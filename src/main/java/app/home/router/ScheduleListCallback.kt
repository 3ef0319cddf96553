/*
 * Receives a login-check result and, only when it is true, opens "/new_schedule_list/home" for the
 * express car type, passing whether the user is an enterprise user.
 */
package app.home.router

import app.callback.ResultCallback
import app.callback2.ServiceRouter
import app.log.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.utils.CarType

class ScheduleListCallback(val routerService: HomeRouterServiceImpl) : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // A null or non-Boolean result makes this cast throw.
        val hasLogin = result as Boolean
        CommonUtils.hideDialog()
        if (hasLogin) {
            val carType = CarType.EXPRESS
            ARouter.getInstance().build("/new_schedule_list/home")
                .withSerializable("CAR_TYPE", carType)
                .withBoolean("IS_ENTERPRISE_USER", ServiceRouter.isEnterpriseUser())
                .navigation()
        }
    }
}
