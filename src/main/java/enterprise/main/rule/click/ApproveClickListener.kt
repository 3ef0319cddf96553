/*
 * Handles a tap on an approval item in the enterprise travel list. Nothing happens unless the
 * adapter has a listener, which is cast to EnterpriseMainFragment, and an entity is present.
 * Result 0 opens the approval detail web page; result 1 either shows ReturnTripDialog for a round
 * trip with both legs left or starts EnterpriseHomeActivity with a bundle built from the
 * fragment's arguments. mReturnType carries which leg to book into that bundle. Every path ends
 * with the click tracked, and the PendingRequestHolder check runs before each stage.
 */
package enterprise.main.rule.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.AppCommonUtils
import app.enterprise.main.EnterpriseMainFragment
import app.enterprise.main.ReturnTripData
import app.order.util.ActivityNavigator
import app.util2.JsonUtils2
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity
import com.briletia.passenger.module.enterprise.home.EnterpriseHomeActivity
import com.briletia.passenger.module.enterprise.webview.EnterPriseWebJsApi
import enterprise.home.bereturn.ui.ReturnTripDialog
import app.business.weburl.H5Urls

class ApproveClickListener(private val presenter: EnterpriseTravelAdapter, private val approveEntity: ApproveAndSceneEntity?) : View.OnClickListener {

    override fun onClick(v: View) {
        // Stays 0 unless beReturn is 1; then it becomes 1 or 2 below.
        var mReturnType = 0
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.forbiddenMode) {
                "0", "1", "2", "3", "4" -> {
                    val cb = PendingRequestHolder.callback
                    cb.onGuard(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // Without a listener only tracking runs.
        val listener = presenter.listener
        if (listener != null) {
            val mainFragment = listener as EnterpriseMainFragment
            if (PendingRequestHolder.callback != null) {
                when (PendingRequestHolder.forbiddenMode) {
                    "0", "1", "2", "3", "4" -> {
                        val cb = PendingRequestHolder.callback
                        cb.onGuard(1)
                    }
                    else -> {
                        synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.callback = null
                        }
                    }
                }
            }
            if (approveEntity != null) {
                //  0 审批中，1 审批通过
                if (approveEntity.result == 0) {
                    // A null uuid goes through toNonNullString, so the query string is still
                    // built.
                    EnterPriseWebJsApi.openEnterpriseWeb(mainFragment, H5Urls.firmBaseUrl + "applyDetail?approveId=" + AppCommonUtils.toNonNullString(approveEntity.uuid))
                } else if (approveEntity.result == 1) {
                    // The original endpoints are read up front so the swap below can assign
                    // destination to origin and origin to destination without losing values.
                    val orgAddress = approveEntity.orgAddress
                    val destAddress = approveEntity.destAddress
                    val orgPosition = approveEntity.orgPosition
                    val orgCode = approveEntity.orgCode
                    val destPosition = approveEntity.destPosition
                    val destCode = approveEntity.destCode
                    var sent: ApproveAndSceneEntity = approveEntity
                    if (approveEntity.beReturn == 1) {
                        val availableGoNum = approveEntity.availableGoNum
                        val availableBackNum = approveEntity.availableBackNum
                        // Example: go 1 and back 1 shows the dialog; go 0 and back 1 gives type 2;
                        // go 1 and back 0, or go 0 and back 0, gives type 1.
                        if (availableGoNum > 0 && availableBackNum > 0) {
                            if (PendingRequestHolder.callback != null) {
                                when (PendingRequestHolder.forbiddenMode) {
                                    "0", "1", "2", "3", "4" -> {
                                        val cb = PendingRequestHolder.callback
                                        cb.onGuard(1)
                                    }
                                    else -> {
                                        synchronized(PendingRequestHolder.lock) {
                                            PendingRequestHolder.callback = null
                                        }
                                    }
                                }
                            }
                            // One shared dialog is kept in ReturnTripDialog.instance and reused;
                            // its arguments and listener are replaced on every tap so it shows the
                            // current item.
                            if (ReturnTripDialog.instance == null) {
                                ReturnTripDialog.instance = ReturnTripDialog()
                            }
                            val bundle = Bundle()
                            bundle.putSerializable("item_cilik_rulelist", approveEntity)
                            ReturnTripDialog.instance!!.arguments = bundle
                            // ReturnTripData receives the endpoints as read before any swap.
                            ReturnTripDialog.instance!!.listener = ReturnTripData(mainFragment, approveEntity, destAddress, destCode, destPosition, orgAddress, orgCode, orgPosition)
                            // fragmentManager!! throws if the fragment has no manager at this
                            // moment.
                            ReturnTripDialog.instance!!.show(mainFragment.fragmentManager!!, "trip")
                            // Tracked here because the early return skips the call at the end.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        } else if (availableGoNum <= 0 && availableBackNum > 0) {
                            // Only the return leg is left, so origin and destination are swapped
                            // on a copy of the entity, and the swapped copy is what goes into the
                            // bundle; the listed entity keeps its own values.
                            mReturnType = 2
                            // The copy is made by a JSON round trip; if fromJson yields null,
                            // approveEntity itself is used and receives the swap.
                            sent = JsonUtils2.fromJson(JsonUtils2.toJson(approveEntity), ApproveAndSceneEntity::class.java) ?: approveEntity
                            sent.orgAddress = destAddress
                            sent.orgCode = destCode
                            sent.orgPosition = destPosition
                            sent.destAddress = orgAddress
                            sent.destCode = orgCode
                            sent.destPosition = orgPosition
                        } else {
                            mReturnType = 1
                        }
                    }
                    val it = Intent(mainFragment.activity, EnterpriseHomeActivity::class.java)
                    val bundle: Bundle
                    // The fragment's arguments are copied so the entries put below do not change
                    // the fragment's own bundle.
                    bundle = if (mainFragment.arguments != null) {
                        Bundle(mainFragment.arguments)
                    } else {
                        Bundle()
                    }
                    bundle.putInt("keyreturnType", mReturnType)

                    // The department entry is added only when findDepartment matches one.
                    val entity = mainFragment.findDepartment(approveEntity)
                    if (entity != null) {
                        bundle.putSerializable("DEPART_MENT_ENTITY", entity)
                    }
                    // sent is the swapped copy for return type 2 and approveEntity otherwise.
                    bundle.putSerializable("item_cilik_rulelist", sent)
                    it.putExtras(bundle)
                    mainFragment.startActivity(it)
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
