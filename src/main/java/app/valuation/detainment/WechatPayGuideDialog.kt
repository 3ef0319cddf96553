/*
 * Shows a full-width payment guide dialog whose three buttons open a prepay dialog, start payment
 * signing, or just close. onCreate reads the amount from the arguments and initView puts it into
 * the pay button text, so the argument must be set before the view is built. The pay and sign
 * buttons forward to the presenter of the listener, which onClick casts to
 * ExpressCallConfirmFragment. Any click on a non-null view then dismisses the dialog and reports
 * the click. Each lifecycle and click method first checks PendingRequestHolder: with a state
 * present, it dispatches to it when mode is "0" to "4", and otherwise clears it under the holder's
 * lock.
 */
package app.valuation.detainment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base.dialog.BaseMvpDialogFragment
import app.express.call.callback.CreateOrderCallback
import app.express.call.callback.ExpressCallConfirmFragment
import app.log.logDefault
import app.pay.PayServiceImpl
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.fragment.WechatPayGuidePresenter

/**
 * 微信支付引导弹窗
 */
class WechatPayGuideDialog : BaseMvpDialogFragment<WechatPayGuidePresenter>(), View.OnClickListener {


    /**
     * Amount shown in the pay button. It stays "0" when the dialog has no arguments or the
     * "pay_money" key is missing.
     */
    var payMoney = "0"
    /**
     * Log tag made of the fixed prefix plus the runtime class's simple name, so a subclass logs
     * under its own name.
     */
    private val tag = app.util.CommonHelper.newStringBuilder("t3log_valuation_").append(this::class.java.simpleName).toString()

    /**
     * Receiver of the button actions. onClick casts it to ExpressCallConfirmFragment, so any other
     * implementation throws a ClassCastException on the pay or sign buttons. While it is null,
     * those buttons only close the dialog.
     */
    var listener: PayGuideListener? = null


    /**
     * Marker interface with no members; it only gives the listener field its type.
     */
    interface PayGuideListener

    override fun getLayoutId() = R.layout.fragment_valuation_wechat_pay_guide

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            // The default "0" covers a bundle without the key. initView later formats this value
            // into the pay button text.
            payMoney = bundle.getString("pay_money", "0")
            val titleRes = bundle.getString(
                "pay_guide_title",
                getString(R.string.wechat_pay_guide_title)
            )
            val contentRes = bundle.getString(
                "pay_guide_content",
                getString(
                    R.string.wechat_pay_guide_content
                )
            )
        }
        else{
            getString(R.string.wechat_pay_guide_title)
            getString(R.string.wechat_pay_guide_content)
        }
    }

    override fun initView() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        val mWidthRatio = 1f
        widthRatio = mWidthRatio
        // The safe call skips the text and click setup if the layout has no tv_pay. The other two
        // views are looked up without that guard and must exist.
        rootView!!.findViewById<TextView>(R.id.tv_pay)?.let {
            it.text = getString(R.string.wechat_pay_guide_pay, payMoney)
            it.setOnClickListener(this)
        }
        rootView!!.findViewById<View>(R.id.tv_background).setOnClickListener(this)
        rootView!!.findViewById<View>(R.id.dismiss).setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // A null view is only reported to the tracker. The dialog stays open because the return
        // skips dismiss.
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        when (view.id) {
            // Pay asks the confirm fragment's presenter to show its prepay dialog, passing the
            // order error and result that presenter holds, then records the event code ending in
            // .003.
            R.id.tv_pay -> {
                logDefault(tag, " 点击预支付")
                listener?.let {
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    (it as ExpressCallConfirmFragment).presenter.showPrepayDialog(
                        it.presenter.createOrderError,
                        it.presenter.createOrderResult
                    )
                    TrackDataAPI.instance().track("02", "0199.006.009.003")
                }
            }
            // Open payment score starts payment signing from the presenter's activity. It hands
            // over a CreateOrderCallback built from the presenter and the order parameters and
            // callback that presenter holds, then records the event code ending in .002.
            R.id.tv_background -> {
                logDefault(tag, " 点击开通微信支付分")
                listener?.let {
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    val callPresenter = (it as ExpressCallConfirmFragment).presenter
                    val createOrderParam = callPresenter.createOrderParam
                    val createOrderCallback = callPresenter.createOrderCallback
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    // callPresenter.view must be non-null here, because the !! throws otherwise.
                    // Its activity is cast to AppCompatActivity? for the call.
                    PayServiceImpl.getInstance().startPaymentSign(
                        callPresenter.view!!.activity as AppCompatActivity?,
                        2,
                        4,
                        CreateOrderCallback(callPresenter, createOrderParam, createOrderCallback)
                    )
                    TrackDataAPI.instance().track("02", "0199.006.009.002")
                }
            }

            // Cancel only logs; the dialog is closed by the shared dismiss below.
            R.id.dismiss -> {
                logDefault(tag, " 点击取消")
            }

        }
        // Every id, matched or not, reaches this point, so any click on a non-null view closes the
        // dialog before the tracker records it.
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Runs the holder check before the base class tears the view down.
     */
    override fun onDestroyView() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onDestroyView()
    }
}
