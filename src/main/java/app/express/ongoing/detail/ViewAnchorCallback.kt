package app.express.ongoing.detail

import android.view.View
import app.ongoing.express.callback.BannerItemClickListener
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment

/**
 * Visibility listener of the walk guide: showing slides the guide in over its own measured height;
 * hiding just sets it invisible with no animation.
 */
class ViewAnchorCallback(private val fragment: DalraVanGoingFragment) : BannerItemClickListener {

    override fun onItemClicked(view: View, linkUrl: String?, visible: Boolean) {
        if (visible) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            fragment.animateViewVisibility(view, true, view.measuredHeight, 0)
        } else {
            ViewUtils2.setVisible(view, false)
        }
    }
}
