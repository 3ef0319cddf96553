/*
 * Handles a carousel page being selected. It first runs the guard check on PendingRequestHolder,
 * then opens the selected entry as a deep link, and finally sends a tracking event and a
 * side-screen click report for that entry.
 */
package app.home.negative.binding

import android.text.TextUtils
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.common.listener.IndexCallback
import com.android.track.sdk.TrackDataAPI

class CarouselClickListener(
    private val colorResolver: ColorResolver,
    private val megabrandTitle: MutableList<String>,
    private val megabrandImage: MutableList<String>,
    private val position: Int
) : IndexCallback {

    override fun onIndexChanged(index: Int) {
        // If a callback is registered and mode is one of "0" to "4", the callback gets a
        // one-element array. Otherwise the callback is cleared while holding the holder's lock.
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(arrayOf(1)) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        // index must be valid for both lists, or the lookup throws. The title, not the image, is
        // what gets opened as the link.
        val title: String = megabrandTitle[index]
        val url: String = megabrandImage[index]
        AppCommonUtils.openDeepLink(colorResolver.context, title)
        // Both position inputs are 1-based: row 0 and page 2 are passed as 1 and 3.
        TrackDataAPI.instance().track(
            "02",
            "0199.004.015.001",
            colorResolver.formatPositionCode(position + 1, index + 1),
            "4",
            title, url
        )
        colorResolver.reportSideScreenClick(
            "轮播广告",
            position + 1,
            if (TextUtils.isEmpty(title)) "" else title
        )
    }
}
