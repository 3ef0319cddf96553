/*
 * Handles clicks inside InsuranceDialog by view id. Declining or closing dismisses the dialog and
 * marks privacy as accepted through the login router service. Agreeing collects the insurance
 * uuids and hands them to the presenter. Every branch first notifies the probe and ends with
 * analytics click tracking.
 */
package app.home.dialog

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.home.R
import com.briletia.passenger.service.router.ILoginRouterService
import probe.CallProbe

/**
     * 确认
     * 取消
     * 关闭
     *
     */
    internal class InsuranceAgreeClickListener constructor(private val target: InsuranceDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            when (view.id) {
                R.id.un_agree,
                R.id.close_dialog
                ->{
                    target.dismiss()
                    // If the router yields no ILoginRouterService, the safe call skips
                    // setPrivacyAccepted.
                    ARouter.getInstance().navigation(ILoginRouterService::class.java)?.setPrivacyAccepted(true)
                }
                R.id.agree ->{
                    val list = mutableListOf<String>()
                    target.insuranceList.forEach {
                        // TextUtils.isEmpty drops null or empty uuids, so a list of three entries
                        // with one blank uuid sends two ids. This branch leaves the dialog open.
                        if (!TextUtils.isEmpty(it.uuid)){
                            list.add(it.uuid)
                        }
                    }
                    target.presenter.ratifyAccord(list)
                }
                else -> {
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
