package app.wallet.openpass.pay

import android.view.View
import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.wallet.R
import guard.GuardState

class TopBarClickListener2(val view: OpenPassGuideFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (v.id == R.id.id_top_back) {
            // activity!! throws if the fragment is no longer attached.
            view.activity!!.finish()
        } else if (v.id == R.id.id_top_menu) {
            ARouter.getInstance().build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getPassengerH5Url() + "nosecret").navigation()
        } else if (v.id == R.id.btn_skip) {
            view.activity!!.finish()
        }
    }
}
