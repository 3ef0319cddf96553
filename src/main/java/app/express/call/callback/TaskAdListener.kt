/*
 * Handles a selected task ad for the host fragment. After the GuardState check it sets flagX. If
 * the ad has both a start GIF and a normal GIF URL, it preloads the normal GIF, posts an
 * ExpressHeaderLoader to the backIcon with both URLs, updates the host flags and car type link,
 * and tracks the event. A null or empty ad, or one missing either URL, only logs.
 */
package app.express.call.callback

import app.common.AppCommonUtils
import app.log.logDefault
import app.business.market.TaskAdListener as OnTaskAdListener
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.business.market.MarketEntity
import guard.GuardState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TaskAdListener(private  val  host: ExpressCallConfirmFragment) : OnTaskAdListener {

    override fun onTaskAdSelected(taskAd: MarketEntity.TaskAd?) {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // flagX is set before the checks, so it becomes true even when the ad is rejected.
        host.  flagX = true
        if (AppCommonUtils.isEmptyObject(taskAd)) {
            logDefault(host.logTag," bizType or expand is not match")
        } else {
            // 是否同时有静态和动态的 GIF 地址
            var staticGifUrl: String? = taskAd!!.startGifUrl
            var dynamGifUrl: String? = taskAd!!.normalGifUrl
            if (AppCommonUtils.isNotEmptyString(staticGifUrl) && AppCommonUtils.isNotEmptyString(dynamGifUrl)) {
                var requestBuilder = Glide.with(host.activity!!)
                    .load(dynamGifUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                var delWidth: Int = AppCommonUtils.dpToPx(119f)
                var delHeight: Int = AppCommonUtils.dpToPx(134f)
                // This warms Glide's data cache for dynamGifUrl at 119x134 dp before the header
                // loader runs.
                requestBuilder!!.preload(delWidth, delHeight)
                // Posting defers the header load to a later turn of the backIcon's message queue.
                host. backIcon.post(
                    ExpressHeaderLoader(host, staticGifUrl,dynamGifUrl)
                )


                // The flags are set right after the post, so they already hold their new values
                // when ExpressHeaderLoader runs.
                host.  flagU = true
                host. flagV = false
                host. currentCarType = taskAd!!.linkUrl
                //track 上报
                TrackDataAPI.instance().track("01", "0199.006.010.001")
                logDefault(host.logTag,"show  DDF")
            } else {
                logDefault(host.logTag,"something is wrong")
            }
        }
    }

}
