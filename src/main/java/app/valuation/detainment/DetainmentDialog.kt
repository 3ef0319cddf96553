/*
 * Dialog fragment that shows up to three coupons from a NewCustomerDetainmentEntity passed in its
 * arguments. onCreate reads and trims the coupon list, and initView binds the views, fills the
 * RecyclerView and attaches the accept, close, give-up and back-key listeners. Each of those
 * listeners ends in dismissWithReason, which clears listener and dismisses. Most lifecycle methods
 * first run the same GuardState check: with a callback present, flags "0" to "4" call signal(1),
 * and any other flag clears the callback under GuardState.lock.
 */
package app.valuation.detainment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseMvpDialogFragment
import app.common.AppCommonUtils
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R as BusinessR
import com.briletia.passenger.business.entity.AdCouponEntity
import com.briletia.passenger.business.entity.NewCustomerDetainmentEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.adapter.DetainmentAdapter
import com.briletia.passenger.module.valuation.home.fragment.DetainmentPopPresent
import com.android.track.sdk.TrackDataAPI
import guard.GuardState

class DetainmentDialog: BaseMvpDialogFragment<DetainmentPopPresent>() {
     /**
      * The lateinit views are assigned in initView, so reading them earlier throws.
      */
     lateinit var rootView5: View;
     lateinit var recyclerView: RecyclerView;
     lateinit var acceptButton: View;
     lateinit var closeButton: View;
     lateinit var giveUpText: TextView;
    var detainmentEntity: NewCustomerDetainmentEntity? = null
    /**
     * Holds at most three coupons after onCreate, or null when the arguments carry none.
     */
    var couponList: List<AdCouponEntity>? = null
    /**
     * Read by the click listeners, which cast it to ExpressCallConfirmFragment, and cleared on
     * dismissal so the dialog stops referring to it.
     */
    var listener: DetainmentListener? = null

    interface DetainmentListener {

    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_express_detainment_dialog2
    }

    override fun initView() {
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        // Each lookup is forced non-null, so a layout missing any of these ids fails here.
        rootView5 = ViewUtils2.findViewSafe(rootView, R.id.root_layout)!!
        recyclerView = ViewUtils2.findViewSafe<RecyclerView>(rootView, R.id.recycler_view)!!
        acceptButton = ViewUtils2.findViewSafe(rootView, R.id.accept_btn)!!
        closeButton = ViewUtils2.findViewSafe(rootView, R.id.close_btn)!!
        giveUpText = ViewUtils2.findViewSafe<TextView>(rootView, R.id.tv_give_up)!!

        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        if (null != context) {
            // toMutableList hands the adapter its own copy, so changes there leave couponList
            // untouched, while a null list stays null.
            recyclerView.adapter = DetainmentAdapter(context!!, couponList?.toMutableList())

            recyclerView.layoutManager = LinearLayoutManager(context!!);
        }
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        ViewUtils2.setOnClick(acceptButton, AcceptClickListener(this));
        ViewUtils2.setOnClick(closeButton, CloseClickListener(this));
        ViewUtils2.setOnClick(giveUpText, GiveUpClickListener(this));

        // When dialog is null, no back-key listener is attached.
        dialog?.setOnKeyListener(BackKeyListener(this))
    }
    override val dialogStyle: Int
        get() = BusinessR.style.dialog_common_enter_scale_style

    /**
     * Both guard blocks can fire. With flag "2" the first signals and leaves the callback set, so
     * the second signals again before dismissing. With flag "9" the first clears the callback and
     * the second is skipped. Either path nulls listener and dismisses.
     */
    fun dismissWithReason(reason: String) {
        run {
            if (null != GuardState.callback) {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback!!.signal(1)
                        return@run
                    }
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                    listener = null
                    dismiss()
                    return
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        listener = null
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onCreate(savedInstanceState);
        val bundle = arguments;
        if (null != bundle) {
            detainmentEntity =
                bundle.getSerializable("_extra_ad") as NewCustomerDetainmentEntity?
            detainmentEntity?.let {
                if (null != it.couponList) {
                    val couponList = it.couponList
                    val size = AppCommonUtils.sizeOrZero<AdCouponEntity>(couponList)
                    if (size > 3) {
                        // For example, five coupons keep indexes 0 to 2, and three or fewer are
                        // kept as given.
                        this.couponList = AppCommonUtils.subListSafe(couponList, 0, 3)
                    } else {
                        this.couponList = couponList
                    }
                }

            }
        }
        // Missing arguments or a missing "_extra_ad" entry leave an empty default entity, so
        // detainmentEntity is non-null after onCreate.
        if (null == detainmentEntity) {
            detainmentEntity = NewCustomerDetainmentEntity()
        }

        // Records a track event on each onCreate, whether or not coupons were found.
        TrackDataAPI.instance().track("01", "0199.004.020.000")
    }

    override fun onDestroyView() {
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onDestroyView();

    }
    /**
     * Returns true on every path, and the guard check only adds its side effects.
     */
    override fun isFullWidth(): Boolean {
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                    return true
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return true
    }
}
