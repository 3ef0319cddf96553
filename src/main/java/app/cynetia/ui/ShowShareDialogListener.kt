/*
 * Click listener that opens a ShareDetailDialog for a share page. It takes the page's share config
 * list, puts it into an argument Bundle under "keyShareConfig" and shows the dialog with the
 * activity's support fragment manager, after the guard step and before click tracking.
 */
package app.cynetia.ui

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.cynetia.CyneTiaActivity
import com.briletia.passenger.cynetia.entity.ShareConfigEntity
import com.briletia.passenger.cynetia.entity.SharePageInfoEntity
import guard.GuardState

class ShowShareDialogListener(
    private val activity: CyneTiaActivity,
    private val pageInfo: SharePageInfoEntity) : View.OnClickListener {

    override fun onClick(view: View) {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // A null list passes this cast and is stored as null, but a list that is not an ArrayList
        // throws ClassCastException.
        val shareConfig = pageInfo.shareConfig as ArrayList<ShareConfigEntity>?
        val dialog = ShareDetailDialog()
        val bundle = Bundle()
        bundle.putParcelableArrayList("keyShareConfig", shareConfig)
        // Arguments must be set before show, while the fragment is not yet attached.
        dialog.arguments = bundle
        // The fragment is added under the tag "dialog" in the activity's fragment manager.
        dialog.show(activity.supportFragmentManager, "dialog")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
