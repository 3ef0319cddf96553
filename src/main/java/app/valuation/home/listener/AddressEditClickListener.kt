/*
 * Handles the edit button of the distance-check dialog: it logs the tap, dismisses the dialog held
 * by the repository and, when the presenter is ready, opens the smart address page for the origin
 * address with a request code so the activity receives the result. The dialog reference is cleared
 * and a track event is sent whether or not the page opened.
 */
package app.valuation.home.listener

import android.view.View
import guard.GuardState
import app.common.AppCommonUtils
import app.log.logDefault
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository
import com.briletia.passenger.service.entity.AddressType

/**
 * 距离检查对话框的修改按钮点击监听器
 *
 * 功能：
 * 1. 记录日志和埋点
 * 2. 关闭对话框并清理引用
 * 3. 导航到地址修改页面
 */
class AddressEditClickListener(
    private val repository: BaseRepository,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // When a callback is set, modes "0" to "4" report 1 to it, and any other mode clears it
        // under GuardState.lock, which also makes the second check below skip.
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
        logDefault(repository.logTag, "距离检查 修改按钮")

        // 关闭对话框
        repository.distanceReminderDialog!!.dismiss()
        // In modes "0" to "4" this reports a second time, so one click gives two report(1) calls.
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

        // 检查presenter是否存在
        if (repository.checkPresenterReady("距离检查 修改终点")) {
            // The config always carries the origin address and AddressType.ORIGIN, with the map
            // shown first and pass points hidden.
            val config = SmartSetAddressConfig.Builder.instance
                .setAddressEntity(repository.presenter!!.getOriginAddress())
                .setAddressType(AddressType.ORIGIN)
                .setCarType(CarType.EXPRESS)
                .setFirstShowMap(1)
                .setHidePassPointAddress(true)
                .setShowDestAddress(true)
                .build()

            ARouter.getInstance()
                .build("/new_smart_set_address/home")
                .withSerializable("ADDRESS_CONFIG", config)
                .withOptionsCompat(
                    AppCommonUtils.makeSlideOptions(repository.presenter!!.view!!.context)
                )
                .navigation(repository.presenter!!.view!!.activity, 1134)
        }
        // 清理对话框引用
        repository.distanceReminderDialog = null
        TrackDataAPI.instance().track("02", "0199.006.007.001")

    }
}
