/*
 * Screen for settling a disputed trip fare: it reads an OrderEntity from its arguments, fills the
 * driver card, creation time, addresses, distance, duration and fare rows, and then wires the
 * dispute, no-dispute and title click handlers. initView2 runs these steps in that order, and
 * binding must be bound first because initListener and every field write go through it. Amounts
 * pass through formatAmount, and the payable fare comes from orderFare, which reads the order's
 * latest fare string and falls back to zero. Each method begins with the GuardState block, which
 * reports to the shared reporter for modes "0" to "4" or clears it under the lock.
 */
package app.pay.dissent.click

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.common.AppCommonUtils
import app.mvp.lifecycle.SinglePresenterActivity
import app.pay.binding.DissentPaymentBinding
import app.pay.dialog.PayDialogListener
import app.pay.dialog.PayDialogUtils
import app.pay.presenter.PresenterView
import app.util2.CircleCropTransform
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentPaymentPresenter
import com.briletia.passenger.pay.views.PayLoadingButton
import com.bumptech.glide.Glide
import guard.GuardState
import java.text.SimpleDateFormat

/**
 * @description 异议费用结算
 */
class DissentPaymentFragment : SinglePresenterActivity<DissentPaymentPresenter>(), PayDialogListener {
    /**
     * Set in initView2 before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DissentPaymentBinding
    /**
     * Order taken from the arguments; while it is null, orderFare returns 0.0 and the view fill in
     * initView2 writes nothing.
     */
    var order: OrderEntity? = null
    /**
     * Step listener returned by listenerOf; it is public so code outside this class can reach it.
     */
    var listener: PresenterView? = null
    /**
     * Copy of order.uuid, kept for the debug log in initView2.
     */
    var orderUuid: String? = null

    override fun getLayoutId(): Int = R.layout.dissent_fragment_payment

    /**
     * Delegates the dialog title and enabled state to PayDialogUtils, passing this screen.
     */
    override fun onTextToggled(title: String?, enabled: Boolean) {
        PayDialogUtils.applyDialogState(this, title, enabled)
    }

    /**
     * Whether a pay dialog may be shown is decided by PayDialogUtils for this screen.
     */
    override fun isEnabled(): Boolean {
        return PayDialogUtils.canShowDialog(this)
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Report to the guard hook for known modes, otherwise clear the hook
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // Bound before the arguments are read, so every later write to the binding sees the bound
        // view.
        binding = DissentPaymentBinding.bind(view)
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        arguments?.run {
            // The cast is to a non-null type, so when arguments exist but hold no "order" entry,
            // or hold another type, this throws instead of leaving order null.
            order = getSerializable("order") as OrderEntity
            orderUuid = order?.uuid
        }
        Log.d(
            "DissentPaymentFragment",
            "initData--orderUuid=$orderUuid"
        )
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        order?.let {
            // Skips all view writes once the activity is gone, for example when this runs after
            // the screen has closed.
            if (!isActivityGone()) {
                // Driver fields are filled only when the order has a driver; otherwise the avatar,
                // name and plate keep what the layout defines.
                it.driver?.let { driver ->
                    Glide.with(this).load(driver.realFace)
                        .placeholder(R.drawable.icon_head_driver_default)
                        .error(R.drawable.icon_head_driver_default)
                        .transform(CircleCropTransform())
                        .into(binding.ivHead)
                    binding.tvDriverName.text = driver.name
                    binding.tvCarNum.text = driver.plateNum
                }
                binding.tvCarType.text = it.shortName
                // The pattern gives year, month and day in Chinese form plus 24-hour time, using
                // the device's default locale and time zone.
                val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                val strList = dateFormat.format(it.createTime)
                binding.tvCreateTime.text = strList
                binding.tvOriginAddress.text = "${it.originAddress}"
                binding.tvDestAddress.text = "${it.destAddress}"
                // Shows the latest fare rather than the planned one; a latest fare of "12.5" is
                // shown as 12.50, and the empty check below falls back to 0.00 so the field is
                // never blank.
                var amount = formatAmount(orderFare, 2)
                if (TextUtils.isEmpty(amount)) {
                    amount = "0.00"
                }
                binding.tvPayMoney.text = amount
            }
        }
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // order is checked again here because this block is separate from the let above; the !!
        // reads below rely on it staying non-null between them.
        if (order != null && !isActivityGone()) {
            binding.run {
                // Distances keep one decimal and fares keep two, so 7.26 is shown as 7.3公里 and a
                // planned fare of 20 as 20.00元; durations are shown as stored.
                tvTripDistance.text = "${formatAmount(order!!.tripDistance, 1)}公里"
                tvPlanTrip.text = "${formatAmount(order!!.planTrip, 1)}公里"
                tvTripDuration.text = "${order!!.tripDuration}分钟"
                tvPlanDuration.text = "${order!!.planDuration}分钟"
                tvPlanFare.text = "${formatAmount(order!!.planFare, 2)}元"
                tvRealFare.text = "${formatAmount(orderFare, 2)}元"
            }
        }
        // Listeners are attached last, after all fields have been filled.
        initListener()
    }

    /**
     * 监听
     */
    fun initListener() {
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // The dispute and no-dispute handlers each receive this screen as their argument.
        binding.btnHasDissent.setOnClickListener(
            DissentClickListener(
                this
            )
        )//支付
        binding.tvNoDissent.setOnClickListener(
            DissentPaymentClickListener(
                this
            )
        )//无异议支付
        // The title uses one shared listener object rather than a new instance for each screen.
        binding.tvTitle.setOnClickListener(
            PriceObjectionClickListener
        )
        // The dispute button is enabled only after its click handler has been set.
        binding.btnHasDissent.setBtnState(PayLoadingButton.LoadingBtnState.ENABLE)
    }

    override fun onResume() {
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // The guard block runs before super.onResume.
        super.onResume()
    }

    /**
     * 保留小数点
     */
    fun formatAmount(double: Double, decimal: Int): String {
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // Builds the pattern from decimal, so decimal 2 gives %.2f and 3.456 becomes 3.46;
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        val amount = "%." + decimal + "f"
        return String.format(amount, double)
    }

    /**
     * 费用
     */
    val orderFare: Double
        get() {
            // With no order, the fare is 0.0.
            if (order == null) {
                return 0.00
            }
            // An empty latest fare is written back into the order as "0.00", so this getter
            // changes the order, and later reads of latestOrderFare see "0.00".
            if (TextUtils.isEmpty(order!!.latestOrderFare)) {
                order!!.latestOrderFare = "0.00"
            }
            return AppCommonUtils.toDouble(order!!.latestOrderFare)
        }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Returns the step listener of the given fragment.
         */
        @JvmStatic
        fun listenerOf(fragment: DissentPaymentFragment): PresenterView? {
            GuardState.reporter?.let {
                val token = GuardState.mode
                run {
                    when (token) {
                        "0" -> {
                            it.report(arrayOf(1))
                        }
                        "1" -> {
                            it.report(arrayOf(1))
                        }
                        "2" -> {
                            it.report(arrayOf(1))
                        }
                        "3" -> {
                            it.report(arrayOf(1))
                        }
                        "4" -> {
                            it.report(arrayOf(1))
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.reporter = null
                            }
                        }
                    }
                }
            }
            // Returns the field as it is, so the result is null until something assigns listener.
            return fragment.listener
        }
    }
}
