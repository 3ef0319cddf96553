package app.launch2

import android.view.View
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity

/**
 * Image click handler; unlike AdClickListener it only opens the ad and sends no tracking.
 */
class AdClickListener2(private val activity: LaunchActivity, private val adEntity: OpenAdEntity) :
        View.OnClickListener {

    override fun onClick(view: View) {
        activity.showAd(adEntity)
    }
}
