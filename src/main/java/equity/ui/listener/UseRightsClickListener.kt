/*
 * Click handler that asks the member API to use a privilege for the equity shown in a
 * MustReachEquityView. It reaches the DalraVanAnswerFragment and its presenter through the view's
 * click listener. It builds a request keyed by the order uuid and the entity's acquireUuid, and
 * hands the response to an EquityCallback bound to that presenter. The click is reported to
 * Sensors Data whether or not a request is sent.
 */
package equity.ui.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.view.MustReachEquityView
import app.common.AppCommonUtils
import express.detail.answer.EquityCallback
import express.detail.answer.DalraVanAnswerFragment
import guard.GuardState

class UseRightsClickListener(view: MustReachEquityView?) : View.OnClickListener {
    private val mView: MustReachEquityView

    override fun onClick(v: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val listener = mView.viewClickListener
        if (listener != null) {
            val entity = mView.equity
            // A listener of another type throws ClassCastException here. A null equity throws
            // NullPointerException at entity!! below, before any request is built.
            val delegate = listener as DalraVanAnswerFragment.EmptyViewClickListener
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val fragment: DalraVanAnswerFragment = delegate!!.fragment
            val presenter = fragment.presenter
            val acquireUuid = entity!!.acquireUuid
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // No request is sent while the presenter has no view attached.
            if (presenter.view != null) {
                // The identifiedCode is the order uuid, taken from the view's extend delegate,
                // which must be an DalraVanDelegate.
                val orderUuid: String = (presenter.view!!.extendDelegate as DalraVanDelegate).
                orderUuid!!
                // The request goes to the presenter's net group. privilegeSubType and
                // suitableObject are the same 21 and 1 on every click; only identifiedCode and
                // acquireUuid vary.
                val netMap = ModelNetMap(
                    "v1/rightsInterests/use/privilege", presenter.netGroup
                )
                netMap.put(
                    "identifiedCode", orderUuid
                )
                netMap.put(
                    "acquireUuid", acquireUuid
                )
                netMap.put(
                    "privilegeSubType",
                    21
                )
                netMap.put(
                    "suitableObject",
                    1
                )
                // The result is delivered to an EquityCallback built with the same presenter that
                // supplied the net group and the order uuid.
                AppCommonUtils.getMemberApi().request(
                    netMap,
                    EquityCallback(
                        presenter
                    )
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        mView = view!!
    }
}
