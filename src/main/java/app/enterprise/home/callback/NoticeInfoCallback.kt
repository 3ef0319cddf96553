/*
 * Handles the home-info response for the notice area. With code 200, a map and a view, it parses
 * the map through the presenter, picks the entry for the presenter's menuId and hands that entry's
 * notice list to the card view. All other callbacks only report to the probe listener.
 */
package app.enterprise.home.callback

import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import app.net.callback.NetCallback
import probe.ProbeState

class NoticeInfoCallback(private val presenter: EnterprisePresenter) : NetCallback<MutableMap<String, HomeInfoEntity?>> {
    override fun onSuccess(tag: String, code: Int, data: MutableMap<String, HomeInfoEntity?>?, msg: String) {
        reportProbe()
        val map = data as MutableMap<String, HomeInfoEntity?>?
        reportProbe()
        if (code == 200 && map != null && presenter.view != null) {
            // The map is cast to the key and value types that parseHomeInfo accepts.
            val responseMap = presenter.parseHomeInfo(map as Map<String?, Any?>)
            val cardView = presenter.view
            val entity = responseMap.get(presenter.menuId)
            reportProbe()
            if (cardView != null) {
                // Null is passed when the parsed map has no entry for menuId.
                cardView.cardView!!.setNoticeInfo(if (entity == null) null else entity.noticeList)
            }
        }
    }

    override fun onComplete(tag: String) {
        reportProbe()
    }

    override fun onError(tag: String, code: Int, msg: String) {
        reportProbe()
    }

    override fun onStart(tag: String) {
        reportProbe()
    }

    // Passes the event to the shared probe listener, or drops the listener when the mode is unknown
    private fun reportProbe() {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.onEvent(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
    }
}
