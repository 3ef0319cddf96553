/*
 * Handles a passenger info query result by running the GuardState report-or-clear step. If the
 * presenter still has a view, it shows the current passenger entity from UserCenterServiceImpl on
 * the PersonActivity; the callback argument itself is ignored.
 */
package app.usercenter.person.ui

import com.briletia.passenger.usercenter.person.PersonActivity
import com.briletia.passenger.usercenter.person.PersonPresenter
import app.callback.ResultCallback
import guard.GuardState
import usercenter.service.UserCenterServiceImpl

/**
 * PersonPresenter回调处理器
 * 处理乘客信息查询结果回调
 */
class PersonPresenterCallback2(
    private val presenter: PersonPresenter
) : ResultCallback<Any?> {
    
    override fun call(any: Any?) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (presenter.view != null) {
            // The view must be a PersonActivity, and a null passenger entity throws at entity!!.
            val activity = presenter.view as PersonActivity
            val entity = UserCenterServiceImpl.getInstance()
                .getPassengerEntity()
            
            // 显示乘客信息
            activity.showInfo(entity!!)
        }
    }
}
