/*
 * Sets up a settings screen with a title, a back button and one toggle whose starting state comes
 * from the "isTbSelect" argument. The isTbSelect field holds the screen's copy of the setting.
 * initView2 fills it from the arguments and copies it onto tbSwitch, and TbSettingCallback
 * overwrites it when a change request returns code 200. Like the callback, initView2 first runs
 * the shared GuardState check, which notifies the registered callback for modes "0" to "4" and
 * clears it otherwise.
 */
package app.wallet.openpass.pay

import guard.PendingRequestHolder
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.mvp.lifecycle.SinglePresenterActivity
import com.briletia.aui.form.toggle.T3ToggleButton
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.fragment.SettingTbPresenter

class TbSettingFragment : SinglePresenterActivity<SettingTbPresenter>() {
    /**
     * Starts as true, but initView2 replaces it with the argument value before the switch is set
     * from it.
     */
    var isTbSelect: Boolean = true
    lateinit var rlTbSetting: View
    lateinit var tbSwitch: T3ToggleButton

    override fun initView2(view: View, savedInstanceState: Bundle?) {

        // Once a block clears the callback, the blocks after it do nothing; while the mode stays
        // valid, each block notifies again.
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        val tvTitle = view.findViewById<TextView>(R.id.id_top_title)
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = "T币抵扣设置"
        val back = view.findViewById<View>(R.id.id_top_back)
        back.setOnClickListener(FinishOnClickListener(this))
        if (PendingRequestHolder.GuardState.callback != null) {
            val m = PendingRequestHolder.GuardState.mode
            if (m != null && m in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.onGuardChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Arguments must be present, or the non-null assertion throws; a missing key reads as
        // false, so the switch starts unselected.
        isTbSelect = arguments!!.getBoolean("isTbSelect")
        tbSwitch = view.findViewById(R.id.tb_setting)
        rlTbSetting = view.findViewById<View>(R.id.rl_tb_setting)
        rlTbSetting.setOnClickListener(TbSettingClickListener(this))
        // Runs after the argument is read, so the switch shows that value and not the field's
        // default of true.
        tbSwitch.isSelected = isTbSelect
    }

    override fun getLayoutId(): Int = R.layout.fragment_setting_tb

    companion object {
        const val DEFAULT_STATE = 0
    }
}
