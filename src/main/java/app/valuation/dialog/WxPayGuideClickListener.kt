/*
 * Dispatches clicks on the three buttons of WxPayGuideDialog by view id. Each branch treats the
 * dialog's guideHandler as an ExpressCallHolder and uses its presenter, dialog, param and
 * listener. The open button tracks an event and starts payment signing, the auth button routes to
 * the real-name page with request code 506, and the cancel button tracks an event and places the
 * order directly. When guideHandler is null, only the cancel branch does anything: it dismisses
 * the guide dialog.
 */
package app.valuation.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import app.express.call.callback.ExpressCallHolder
import app.express.call.callback.NoopListener
import app.pay.PayServiceImpl

class WxPayGuideClickListener(val dialog: WxPayGuideDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_open_wx -> {
                    //点击开通
                    dialog.guideHandler?.run {
                        (this as ExpressCallHolder).run {
                            // Inside the inner run, this is the ExpressCallHolder, so this line
                            // dismisses the holder's dialog and not this listener's guide dialog
                            // field.
                            this.dialog.dismiss()
                            TrackDataAPI.instance().track(
                                "02",
                                "0199.006.005.003"
                            )
                            // The activity comes from the presenter's view, which must be non-null
                            // here and in the auth branch.
                            PayServiceImpl.getInstance().startPaymentSign(
                                presenter.view!!.activity as AppCompatActivity?,
                                2,
                                4,
                                NoopListener(this)
                            )

                        }
                    }
                }
                R.id.tv_auth -> {
                    dialog.guideHandler?.run {
                        (this as ExpressCallHolder).run {
                            //点击去实名认证
                            this.dialog.dismiss()
                            ARouter.getInstance()
                                .build("/real_name/home")
                                .navigation(presenter.view!!.activity, 506)
                        }
                    }
                }
                R.id.dismiss -> {
                    dialog.guideHandler?.run {
                        (this as ExpressCallHolder).run {
                            //点击取消,继续叫车
                            TrackDataAPI.instance().track(
                                "02",
                                "0199.006.005.002"
                            )
                            ExpressCallPresenter.createOrderDirect(
                                presenter,
                                param,
                                listener,
                                false
                            )
                        }
                    }
                    // Dismisses the guide dialog itself after the order call, and runs even when
                    // guideHandler is null.
                    dialog.dismiss()
                }
                else -> {}
            }
        }
    }

}
