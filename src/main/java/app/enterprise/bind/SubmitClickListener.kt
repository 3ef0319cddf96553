/*
 * Validates the apply-car form on a submit click, then sends it to the charter application
 * endpoint. The checks run in a fixed order: start time, end time, time order, origin,
 * destination, then reason. The first failure shows a short toast and stops, with no request. Each
 * check that passes copies its values into form.applyParam before the next check runs. When every
 * check passes, the full parameter map goes through the enterprise API with an ApplySubmitCallback
 * built on the form's presenter. Click tracking runs on every path.
 */
package app.enterprise.bind

import app.util2.showShortText
import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import app.util2.PassengerUtils
import app.common.AppCommonUtils
import probe.Probe

class SubmitClickListener(@JvmField val form: ApplyCarFragment?) : View.OnClickListener {

    override fun onClick(v: View) {
        form!!
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // A millis value of 0 means no time has been picked yet.
        if (form.startTimeMillis == 0L) {
            PassengerUtils.showShortText("请输入开始时间")
        } else if (form.endTimeMillis == 0L) {
            PassengerUtils.showShortText("请输入结束时间")
        } else {
            // Both times are written before the order check, so a rejected submit still leaves
            // them in applyParam.
            form.applyParam.startTime = form.startTimeMillis
            form.applyParam.endTime = form.endTimeMillis
            // The end-before-start check applies only when useDate is 1; equal times always pass.
            if (form.actionConfig!!.useDate == 1 && form.endTimeMillis < form.startTimeMillis) {
                PassengerUtils.showShortText("结束时间需大于等于开始时间")
            } else {
                val originAddress = form.originAddress
                if (originAddress == null) {
                    PassengerUtils.showShortText("请选择起点")
                } else {
                    // Origin fields are stored before the destination check, so a missing
                    // destination leaves them set.
                    form.applyParam.orgAddress = originAddress.addressTitle
                    form.applyParam.orgAddressLat = originAddress.lat
                    form.applyParam.orgAddressLng = originAddress.lng
                    form.applyParam.startCode = originAddress.adCode
                    val destAddressEntity = form.destAddress
                    if (destAddressEntity == null) {
                        PassengerUtils.showShortText("请选择终点")
                    } else {
                        form.applyParam.destAddress = destAddressEntity.addressTitle
                        form.applyParam.destAddressLat = destAddressEntity.lat
                        form.applyParam.destAddressLng = destAddressEntity.lng
                        form.applyParam.endCode = destAddressEntity.adCode
                        // The count is taken as-is from the picker, whose step the return toggle
                        // sets.
                        form.applyParam.useCarCount = form.userTimesView!!.value
                        form.applyParam.singleUseCarPrice =
                            AppCommonUtils.toDouble(form.amountInput!!.text)
                        val useReason = form.reasonInput!!.text.toString()
                        // A reason is required only when remarkMode is non-zero; otherwise an
                        // empty reason is sent.
                        if (form.remarkMode != 0 && TextUtils.isEmpty(useReason)) {
                            PassengerUtils.showShortText("请填入用车原因")
                        } else {
                            form.applyParam.useCarReason = useReason
                            // A null presenter throws here, after all validation and parameter
                            // writes.
                            val presenter: ApplyCarPresenter = form.presenter!!
                            if (Probe.listener != null) {
                                when (Probe.mode) {
                                    "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                                    else -> synchronized(Probe.lock) { Probe.listener = null }
                                }
                            }
                            val apiCall =
                                ModelNetMap("enterprise/v1/charter/add/applicationForm", presenter.netGroup)
                            // Every entry of applyParam.params is copied into the request, so
                            // every field set above is sent.
                            apiCall.putAll(form.applyParam.params)

                            AppCommonUtils.getEnterpriseApi().request(
                                apiCall,
                                ApplySubmitCallback(presenter)
                            )
                        }
                    }
                }
            }
        }
        // Runs after success and after each failed check alike.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
