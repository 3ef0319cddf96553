/*
 * Dispatches clicks on the verification form by view id. The camera button opens a
 * BankcardImgSelectDialog whose listener is a SdCardPermissionCallback wrapping this fragment; the
 * dialog's own click handler later reaches the fragment through that callback. The submit button
 * trims four edit fields, builds a request map for the bank card verify path under the presenter's
 * network group, and sends it with a VerifySuccessCallback built on the presenter. Every click,
 * including ids the when ignores, ends with the analytics tracking call.
 */
package app.bankcard.ocr

import android.view.View
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import app.net.client.NetRequestHandler
import probe.Probe

/**
 * 实名认证表单点击事件Listener
 */
class BankcardFormClickListener(
    private val fragment: VerifyBankCardFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
        if (Probe.sink != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.sink = null }
            }
        }
        when (v.id) {
            R.id.iv_camera -> {
                if (Probe.sink != null) {
                    when (Probe.mode) {
                        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                        else -> synchronized(Probe.lock) { Probe.sink = null }
                    }
                }
                if (Probe.sink != null) {
                    when (Probe.mode) {
                        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                        else -> synchronized(Probe.lock) { Probe.sink = null }
                    }
                }
                val dialog = BankcardImgSelectDialog()
                // The listener has to be set before show, because the dialog's buttons read it
                // only when tapped; left null, those buttons just dismiss the dialog.
                dialog.listener = SdCardPermissionCallback(fragment)
                // fragmentManager!! throws if the fragment is no longer attached when the camera
                // button is tapped.
                dialog.show(fragment.fragmentManager!!, "BankcardImgSelectDialog")
            }
            R.id.submit -> {
                // Values are only trimmed here; this handler does no further checks, so empty
                // fields are still sent.
                val name = CommonHelper.trimmedMyEditText(fragment.realNameEdit)
                val idCard = CommonHelper.trimmedMyEditText(fragment.idCardEdit)
                val phone = CommonHelper.trimmedMyEditText(fragment.phoneEdit)
                val bankCard = CommonHelper.trimmedMyEditText(fragment.bankCardEdit)
                val presenter: VerifyBankCardPresenter = fragment.presenter
                if (Probe.sink != null) {
                    when (Probe.mode) {
                        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                        else -> synchronized(Probe.lock) { Probe.sink = null }
                    }
                }
                // The presenter's netGroup goes with the request, and the four fields follow under
                // the keys the request carries.
                val map = ModelNetMap("common/v1/bankCardVerify", presenter.netGroup)
                map.put("realName", name)
                map.put("certificationNo", idCard)
                map.put("mobile", phone)
                map.put("bankCardNo", bankCard)
                // The result goes to VerifySuccessCallback; this method returns without waiting
                // for the reply.
                NetRequestHandler.getInstance(null).request(map, VerifySuccessCallback(presenter))
            }
            else -> {}
        }
        // Runs after the when for every view id, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
