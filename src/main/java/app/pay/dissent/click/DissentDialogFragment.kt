/*
 * Bottom-sheet dialog where the passenger confirms or declines a dissent on an order. It reads the
 * display strings and order id that DissentClickListener put in its arguments, shows them through
 * the bound layout and attaches confirm, cancel and close listeners. Each lifecycle override
 * starts with the guard check; onAttach, onCreate and onStart then call the base class.
 */
package app.pay.dissent.click

import android.content.Context
import android.os.Bundle
import app.callback2.BaseBottomSheetFragment
import guard.GuardState
import app.pay.binding.PayDialogBinding
import app.pay.presenter.PresenterView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentDialogPresenter
import com.briletia.passenger.pay.views.PayLoadingButton

//提交异议弹窗
class DissentDialogFragment : BaseBottomSheetFragment<DissentDialogPresenter>() {
    lateinit var binding: PayDialogBinding
    /**
     * Set by DissentClickListener before show(); null when the dialog is created without it.
     */
    var callback: PresenterView? = null
    /**
     * Filled from the "orderUuid" argument in initView; null until then or when that argument is
     * missing.
     */
    var orderUuid: String? = null
    override fun getLayoutId(): Int {
        return R.layout.pay_dissent_dialog
    }

    override fun initView() {
        // Reports to the guard while a known mode is set, otherwise clears the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Binding must happen before the text and listener setup below, since every view access
        // goes through it.
        this.binding = PayDialogBinding.bind(rootView)
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        val realAmount: String?
        val realTrip: String?
        var realDuration: String?
        val evaluateFee: String?

        val b: Bundle? = getArguments()
        // Without arguments the four text views keep what the layout defines and orderUuid stays
        // null; a missing single key passes null to setText.
        if (b != null) {
            realAmount = b.getString("realAmount")
            realTrip = b.getString("realTrip")
            realDuration = b.getString("realDuration")
            evaluateFee = b.getString("evaluateFee")
            orderUuid = b.getString("orderUuid")

            binding.tvRealMount.setText(realAmount)
            binding.tvRealTrip.setText(realTrip)
            binding.tvRealDuration.setText(realDuration)
            binding.tvEvaluateFee.setText(evaluateFee)
        }
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }

        // The confirm, cancel and close listeners each receive this fragment instance.
        val confirmListener = DissentDialogConfirmListener(this)
        binding.btnHasDissent.setOnClickListener(confirmListener)

        //不申请异议
        binding.tvNoDissent.setOnClickListener(DissentDialogCancelListener(this))

        binding.closeDialog.setOnClickListener(DissentDialogCloseListener(this))

        // The confirm button is set to ENABLE only after its listener is attached.
        binding.btnHasDissent.setBtnState(PayLoadingButton.LoadingBtnState.ENABLE)
    }

    override fun onAttach(context: Context) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        super.onCreate(savedInstanceState)
        // Style is applied after super.onCreate, with no title and the common_light_dialog_theme2
        // theme.
        setStyle(STYLE_NO_TITLE, R.style.common_light_dialog_theme2)
    }

    override fun onStart() {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        super.onStart()
        // Safe calls skip dimming when the dialog or its window is null; 0.3 dims the content
        // behind the sheet to 30%.
        dialog?.window?.setDimAmount(0.3f)
    }
}
