/*
 * Closes the passenger dialog held by the repository and routes to the choose-passenger page, with
 * no request code and no result handled here.
 */
package app.valuation.home.listener

import android.view.View
import guard.GuardState
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository

/**
 * 选择乘客点击监听器
 *
 * 功能：
 * - 关闭当前乘客对话框
 * - 导航到乘客选择页面
 *
 */
class ChoosePassengerClickListener(
    private val repository: BaseRepository
) : View.OnClickListener {

    override fun onClick(v: View?) {
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> callback.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // changePassengerDialog must be set or the !! throws, and the field itself is not cleared,
        // unlike in the distance-dialog listeners.
        repository.changePassengerDialog!!.dismiss()
        // 跳转选择乘客页面
        ARouter.getInstance().build("/choose_passenger/home")
            .navigation()
    }
}
