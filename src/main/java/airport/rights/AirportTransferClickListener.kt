/*
 * Handles a tap on an airport rights row. It casts the adapter's listener to TaskClickListener and
 * derives a word type of 1 or 2 from its presenter's carType. It then logs and tracks the tap for
 * that type and routes through ARouter to the web view page, with the type in the H5 URL. The
 * Sensors click tracking runs last whether or not a listener is set.
 */
package airport.rights

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.data.entity.AirportRightsEntity
import app.common.AppCommonUtils
import app.log.logDefault
import airport.transfer.fragment.AirportTransferFragment
import airport.transfer.fragment.TaskClickListener
import monitor.Monitor

/**
 * @Description: AirportRightsAdapter 点击监听
 */
internal class AirportTransferClickListener(val adapter: AirportRightsAdapter,
                                            val renting: AirportRightsEntity.TransferIconWords) : View.OnClickListener {
    override fun onClick(v: View) {
        pollMonitor()
        adapter.run {
            // With no listener set, nothing is logged, tracked or opened, and a listener that is
            // not a TaskClickListener throws at the cast below.
            listener?.run {
                // 去权益落地页
                val fragmentTaskPresenter = (this as TaskClickListener).presenter
                this@AirportTransferClickListener.pollMonitor()
                // For example, a carType equal to carTypes[0] gives 1, so the URL ends in
                // wordType=1; any other carType gives 2.
                val carType = if (fragmentTaskPresenter.carType == AirportTransferFragment.carTypes[0]) 1 else 2
                if (carType == 1) { // 接机
                    logDefault("AirportTransferFragment", "接机页面点击权益")
                    TrackDataAPI.instance().track("02", "0199.042.001.002")
                } else {
                    logDefault("AirportTransferFragment", "送机页面点击权益")
                    TrackDataAPI.instance().track("02", "0199.042.002.002")
                }
                // The URL is the passenger H5 base joined directly to the page path, so the base
                // must end with the separator the path needs.
                ARouter.getInstance()
                        .build("/t3go_web_view/home")
                        .withString("url", AppCommonUtils.getPassengerH5Url() + "airportTransporation?wordType=" + carType)
                        .withBoolean("key_isImmerse", false)
                        .navigation()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 已知模式下更新任务，否则清空任务
    private fun pollMonitor() {
        if (Monitor.task != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.task.update(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.task = null }
            }
        }
    }
}
