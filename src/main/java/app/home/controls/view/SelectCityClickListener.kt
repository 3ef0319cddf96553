/*
 * Click handler for choosing a city on the home screen. It runs the pending-request step and
 * records a tracking event. It then opens the select-city route with slide options built from the
 * host's context, and last reports the click to the Sensors auto-tracker.
 */
package app.home.controls.view

import android.view.View
import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.CityChooseFromType
import guard.PendingRequestHolder

/**
 * 城市选择点击监听
 */
class SelectCityClickListener(
    private val host: HomeControlsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.004.011.003")
        val activityConfigBean = AppCommonUtils.makeSlideOptions(host.context)
        // FROM_TYPE carries the ordinal of CityChooseFromType.HOME, so the value sent is an Int
        // position, and reordering that enum changes it.
        ARouter.getInstance().build("/select_city/home")
            .withInt("FROM_TYPE", CityChooseFromType.HOME.ordinal)
            .withOptionsCompat(activityConfigBean)
            .navigation()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
