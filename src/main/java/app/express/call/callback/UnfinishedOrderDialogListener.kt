/*
 * Dismiss handler for the unfinished-order dialog that tracks the tap, closes the dialog with
 * animation and sends the passenger to the screen that fits the pending order. Mini-program orders
 * open a WeChat dialog and stop there. An order with a route plan uuid goes to the first match
 * among the elderly pay sheet or elderly detail, the advance-payment flow, the chartered detail
 * and the normal detail. An order without a route plan uuid opens nothing.
 */
package app.express.call.callback

import android.text.TextUtils
import app.order.ring.WeChatShareHelper
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.util.CommonHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.CallGuard

class UnfinishedOrderDialogListener (presenter : ExpressCallPresenter, order : NotFinishOrderEntity) : ExSweetAlertDialog.DismissListener {

    private val presenter : ExpressCallPresenter
    private val order : NotFinishOrderEntity

    init{
        this.presenter = presenter
        this.order = order
    }

    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog?) {
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }

        TrackDataAPI.instance().track("02", "0199.006.003.002")
        // The dialog argument must be non-null, or this line throws.
        sweetAlertDialog!!.dismissWithAnimation()
        // For example, source 8 with serviceModel 3 shows the mini-program dialog with the order's
        // business type and returns before isNeedRefresh is set.
        if (order.source == 8 && order.serviceModel == 3) {
            WeChatShareHelper.instance!!.showMiniProgramDialog(
                    presenter.view!!.getContext(),
                    presenter.view!!.getResources().getString(R.string.mini_program_content_call),
                    order.businessType);
            return
        }
        // This flag is set for every order that gets past the mini-program check, including orders
        // without a route plan uuid.
        presenter.isNeedRefresh = true

        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }

        if (!TextUtils.isEmpty(order.routePlanUuid)) {
            //如果是长辈版
            if (order.serviceModel == 2) {
                if (order.isElderlyForPay == 1) { //待支付
                    // The pay sheet gets a BackPressHandler wrapping the presenter as its
                    // navigator and is shown on the activity's fragment manager under the tag
                    // crossAccountPayFragment.
                    val fragment: CrossAccountPayFragment = CrossAccountPayFragment.newInstance(order.routePlanUuid!!, order.isElderlyForPay)
                    fragment.navigator = BackPressHandler(presenter)
                    fragment.show(presenter.view!!.requireActivity().supportFragmentManager, "crossAccountPayFragment")
                } else {
                    CommonHelper.navigateWithRouteUuid(order,
                            ARouter.getInstance().build("/elderly_order_detail/home"),
                            "ORDER_ID")
                }
                // serviceModel 2 returns here whether or not payment is pending, so the later
                // checks never see such orders.
                return
            }
            // Advance payment needs a non-empty serial, an amount of zero or more and a payment
            // status other than 0. For example, amount 0.0 with status 1 qualifies.
            if (!TextUtils.isEmpty(order.advanceSerial) && order.advanceAmount >= 0.0 && order.advancePaymentStatus != 0) {
                // typeTrip 11 goes to the express order detail instead of the advance screen.
                if (11 == order.typeTrip) {
                    CommonHelper.navigateWithRouteUuid(order,
                            ARouter.getInstance().build("/order_detail/home")
                                    .withSerializable("CAR_TYPE", CarType.EXPRESS), "ORDER_ID")
                } else {
                    // The amount is passed as a string and the pay model as a double.
                    ARouter.getInstance().build("/elderly/advance/home")
                            .withString("PARAM_KEY_UUID", order.routePlanUuid)
                            .withString("PARAM_KEY_NO", order.advanceSerial)
                            .withString("PARAM_KEY_AMOUNT", "" + order.advanceAmount)
                            .withDouble("PARAM_KEY_MODE", order.payModel.toDouble()).navigation()
                }
                return
            }

            if (order.typeTrip == 8) { //包车
                // Chartered trips that failed the advance check open the chartered detail and skip
                // the normal detail.
                CommonHelper.navigateWithRouteUuid(order,
                        ARouter.getInstance().build("/chartered_order_detail/home"),
                        "ORDER_ID")
                return
            }

            //正常订单详情
            CommonHelper.navigateWithRouteUuid(order,
                    ARouter.getInstance().build("/order_detail/home"), "ORDER_ID")
        }

    }

}
