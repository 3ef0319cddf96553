/*
 * Sets up the account-cancellation screen in initView2, which binds the mobile text view and the
 * cancel button, builds the two-part description and wires the clicks. The back control gets a
 * FragmentBackClickListener. The wallet text and the cancel button each get their own
 * CancelAccountClickListener bound to this screen.
 */
package app.usercenter.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PassengerUtils
import app.util2.createTextBundle
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.setting.account.CancelAccountPresenter
import probe.ProbeState

class CancelAccountFragment : SinglePresenterActivity<CancelAccountPresenter>() {

    /**
     * lateinit and assigned in initView2, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelButton: CommonPurpleLoadingButton
    /**
     * Stays null until initView2 looks up tv_mobile.
     */
    var mobileText: TextView? = null
    var passengerInfo: PassengerEntity? = null

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        mobileText = view.findViewById(R.id.tv_mobile)
        // Order matters on this one builder: the first string, then the second appended, then
        // bold() applied, and applyTo writes the result into tv_cancel_desc last.
        val spanBuilder = PassengerUtils.createTextBundle(getString(R.string.cancel_account_desc1))
        spanBuilder.appendText(getString(R.string.cancel_account_desc2))
        spanBuilder.bold()
        spanBuilder.applyTo(view.findViewById(R.id.tv_cancel_desc))
        cancelButton = view.findViewById(R.id.btn_cancel)
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }

        view.findViewById<View>(R.id.id_top_back)
            .setOnClickListener(FragmentBackClickListener(this))
        // The wallet text and the cancel button share a listener class but not an instance.
        view.findViewById<View>(R.id.tv_wallet)
            .setOnClickListener(CancelAccountClickListener(this))
        cancelButton.setOnClickListener(CancelAccountClickListener(this))
        // Enabled and clickable are set explicitly, so the button is ready to tap whatever state
        // its layout gave it.
        cancelButton.isEnabled = true
        cancelButton.isClickable = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_cancel
    }
    companion object{
        const val DEFAULT_FLAG = 0
    }
}
