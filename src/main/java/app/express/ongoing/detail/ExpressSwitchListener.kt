/*
 * Click handler for a banner item in DalraVanGoingFragment. The switch flag chooses between
 * showing the clicked banner through the fragment's animation and hiding it at once.
 */
package app.express.ongoing.detail

import android.view.View
import app.common.AppCommonUtils
import app.ongoing.express.callback.BannerItemClickListener
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import probe.Probe

/**
 * 开关打开时执行高度动画，关闭时隐藏视图
 */
class ExpressSwitchListener(private val fragment: DalraVanGoingFragment) : BannerItemClickListener {


    override fun onItemClicked(bannerView: View, title: String, switch: Boolean) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        if (switch) {
            // Passes dp_22 and then dp_32, converted through AppCommonUtils.getDimension, with
            // true as the visibility argument of the fragment's animation.
            fragment.animateViewVisibility(bannerView, true, AppCommonUtils.getDimension(R.dimen.dp_22), AppCommonUtils.getDimension(R.dimen.dp_32));
        } else {
            // Hides the view immediately, with no animation.
            ViewUtils2.setVisible(bannerView, false);
        }
    }

}
