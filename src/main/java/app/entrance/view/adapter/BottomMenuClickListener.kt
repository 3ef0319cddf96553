/*
 * Handles a tap on one bottom menu row. BottomMenuAdapter builds one on each bind with that row's
 * position and entity. Without an item click listener on the business view, or on a tap too soon
 * after the last, it only reports the click. A home-flag entry becomes the selected item and every
 * row rebinds; the listener's presenter then shows that home's bottom menu and binds its home info
 * into the card view. Any other entry opens its skip URL as a deep link with the menu id appended.
 */
package app.entrance.view.adapter

import android.text.TextUtils
import android.view.View
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.home.business.HomeBusinessListener
import guard.PendingRequestHolder
import app.util.CommonHelper
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.module.entrance.widget.HomeBusinessView
import app.util2.trackButtonClick

class BottomMenuClickListener(private val adapter: BottomMenuAdapter, private val position: Int, private val entity: BottomMenuEntity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // known modes are handed to the pending state, any other mode clears it
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        if (null != adapter.businessView.getItemClickListener()) {
            // A fast repeat tap returns early but is still reported to analytics.
            if (DeviceInfo.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (position == 0) {
                if (PendingRequestHolder.pendingState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pendingState = null
                        }
                    }
                }
                // Tapping the first entry also scrolls the menu list back to its start.
                adapter.businessView.recyclerView.scrollToPosition(0)
            }
            if (entity.isHomeFlag()) {
                // Tapping the home entry that is already selected stops here, before any tracking
                // or presenter call, so that home is not loaded again.
                if (entity === adapter.businessView.getSelectedItem()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (PendingRequestHolder.pendingState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pendingState = null
                        }
                    }
                }
                adapter.businessView.setSelectedItem(entity)
                // A full rebind is needed so the old selected row loses its bold text and scale
                // and the new one gains them.
                adapter.notifyDataSetChanged()
            }
            (adapter.businessView.getItemClickListener() as HomeBusinessListener).presenter.also {
                if (PendingRequestHolder.pendingState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pendingState = null
                        }
                    }
                }
                // Both trackers record the tap before the code navigates or reloads.
                TrackDataAPI.instance().track("02", "0199.004.008.017", entity.menuId!!)
                PassengerUtils.trackButtonClick("C_MenuBarClick", entity.menuName)
                if (entity.isHomeFlag()) {
                    // A home entry reloads in place through the presenter using its homeCode and
                    // menu id, with no deep link.
                    it.showBottomMenu(it.presenter.homeCode, entity)
                    it.cardView!!.bindHomeInfo(it.presenter.fetchHomeInfo(entity.menuId), it.bodyBgImage!!, it.bodyBgLoginImage!!)
                } else {
                    if (!TextUtils.isEmpty(entity.menuSkipUrl)) {
                        val sbUrl = CommonHelper.newStringBuilder(entity.menuSkipUrl!!)
                        // The separator depends on an existing query string: "/a?x=1" becomes
                        // "/a?x=1&_m_id=7", and "/a" becomes "/a?_m_id=7". An entry with no skip
                        // URL does nothing on tap beyond tracking.
                        if (entity.menuSkipUrl!!.contains("?"))
                            sbUrl.append("&")
                        else
                            sbUrl.append("?")
                        sbUrl.append("_m_id=").append(entity.menuId)
                        AppCommonUtils.openDeepLink(it.context, sbUrl.toString())
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
