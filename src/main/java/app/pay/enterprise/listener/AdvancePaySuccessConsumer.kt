/*
 * Consumes a successful advance payment poll result and closes the payment screen. With a view
 * attached, it clears isRequesting, shows the content and, when data is present, either opens the
 * enterprise order detail route or hands the ids back to the calling activity. Both exits then
 * finish the host activity, while null data is only logged and leaves the screen open. Without a
 * view, only the shared guard step runs.
 */
package app.pay.enterprise.listener

import android.app.Activity
import android.content.Intent
import app.log.logDefault
import guard.PendingRequestHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import io.reactivex.functions.Consumer

/**
 * 预付款轮询成功处理：跳转订单详情或返回支付结果。
 */
class AdvancePaySuccessConsumer(private val presenter: EnterpriseAdvancePayPresenter) :
    Consumer<ResultEntity<AdvanceResultEntity>> {

    override fun accept(resultEntity: ResultEntity<AdvanceResultEntity>) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val loadedView = presenter.view
        if (loadedView != null) {
            // isRequesting is cleared before any branching, so it is reset even when the data
            // turns out to be null.
            presenter.isRequesting = false

            // Nullable cast: data may be null, and that case only logs below without finishing the
            // activity.
            val advanceResultEntity = resultEntity.data as AdvanceResultEntity?
            logDefault(
                "EnterpriseAdvancePayPresenter",
                "企业用车预付款轮询--advancePayCheck--advanceResultEntity=$advanceResultEntity"
            )

            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // Content is shown before the null check, so it appears in both branches.
            loadedView.showContent()
            if (advanceResultEntity == null) {
                logDefault(
                    "T3EnterprisePayFragment",
                    "企业用车预付款成功--onAdvancePayCheckSuccess-->entity=$advanceResultEntity"
                )
            } else {
                logDefault(
                    "T3EnterprisePayFragment",
                    "企业用车预付款成功--onAdvancePayCheckSuccess-->mIsFromOther=${loadedView.isFromOther}；" +
                        "routePlanUuid=${advanceResultEntity.routePlanUuid}；" +
                        "requisitionUuid=${advanceResultEntity.requisitionUuid}"
                )
                // isFromOther picks the exit: true opens the order detail route with routePlanUuid
                // as ORDER_ID, requisitionUuid as APPLY_ID and type 1; false returns the ids and
                // status to the caller.
                if (loadedView.isFromOther) {
                    ARouter.getInstance()
                        .build("/enterprise_order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.ENTERPRISE)
                        .withString("ORDER_ID", advanceResultEntity.routePlanUuid)
                        .withString("APPLY_ID", advanceResultEntity.requisitionUuid)
                        .withInt("type", 1)
                        .navigation()
                } else {
                    // The receiver of the RESULT_OK intent must read the extras by these exact
                    // keys: routePlanUuid, requisitionUuid and status.
                    val intent = Intent()
                    intent.putExtra("routePlanUuid", advanceResultEntity.routePlanUuid)
                    intent.putExtra("requisitionUuid", advanceResultEntity.requisitionUuid)
                    intent.putExtra("status", advanceResultEntity.status)
                    // The !! throws if the fragment is no longer attached to an activity.
                    loadedView.activity!!.setResult(Activity.RESULT_OK, intent)
                }
                // This runs after either exit, so the activity closes both when the detail route
                // opens and when results are returned.
                loadedView.activity!!.finish()
            }
        }
    }
}
