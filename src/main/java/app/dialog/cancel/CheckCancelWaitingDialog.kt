/*
 * Shows a bottom sheet that cannot be cancelled, shown when an order is about to be cancelled.
 * onCreate reads a CheckCancelEntity and an optional ExpressEquityEntity from the arguments.
 * onViewCreated takes the background image, notice and retain texts from the first, and binds the
 * equity view only when the second exists. cancelEntity must be non-null by onViewCreated, because
 * it is dereferenced with !!. The close, cancel and continue buttons get listener classes from
 * this package. Each lifecycle hook and the isActive getter run the same GuardState check first.
 */
package app.dialog.cancel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.callback2.DraggableBottomSheet
import guard.GuardState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.detail.cancel.CheckCancelEntity
import com.briletia.passenger.module.brivitia.view.MustReachEquityView

/**
 * Bottom sheet that shows the cancel-retention notice from a CheckCancelEntity and, when present,
 * the equity block for an ExpressEquityEntity. Each button tells the listener of its action.
 */
class CheckCancelWaitingDialog :DraggableBottomSheet() {

    /**
     * Null when the arguments have no SAVE_DATA_ORDER entry; the equity view is then hidden.
     */
    private var orderEntity: ExpressEquityEntity? = null
    /**
     * Public, but onCreate overwrites it whenever arguments exist, even with null when
     * SAVE_DATA_CANCEL is missing.
     */
    var cancelEntity: CheckCancelEntity? = null
    var listener: Listener? = null
    private lateinit var ivLogo: ImageView
    private lateinit var contentText: TextView
    private lateinit var descText: TextView
    private lateinit var equityView: MustReachEquityView
    private lateinit var cancelButton: Button
    private lateinit var continueButton: Button
    private lateinit var closeButton: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        // While the guard mode is active the guard callback is notified, otherwise it is cleared
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The nullable casts turn a missing key into null. A stored value of another type
            // throws ClassCastException.
            orderEntity = it.getSerializable(SAVE_DATA_ORDER) as ExpressEquityEntity?
            cancelEntity = it.getSerializable(SAVE_DATA_CANCEL) as CheckCancelEntity?
        }
    }

    companion object {
        /**
         * Keys that callers must use when putting the two entities into the arguments bundle.
         */
        const val SAVE_DATA_ORDER = "SAVE_DATA_ORDER"
        const val SAVE_DATA_CANCEL = "SAVE_DATA_CANCEL"
    }

    override fun isTransparentBackground(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return true
    }

    override fun isDraggable(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return false
    }

    val isActive: Boolean
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // isVisible already implies isAdded, so this is true from the moment the fragment is
            // added until it is removed, whether or not it is shown.
            return isVisible || isAdded
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Inflated without attaching it to container, because the fragment attaches the returned
        // view itself.
        return inflater.inflate(R.layout.dialog_check_cancel_waiting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onViewCreated(view, savedInstanceState)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        closeButton = view.findViewById(R.id.iv_close)
        cancelButton = view.findViewById(R.id.btn_cancel)
        continueButton = view.findViewById(R.id.btn_continue)
        ivLogo = view.findViewById(R.id.iv_logo)
        contentText = view.findViewById(R.id.tv_content)
        descText = view.findViewById(R.id.tv_desc)
        equityView = view.findViewById(R.id.v_eev)
        // Turns off dismissal by back press and by touching outside, so only an explicit dismiss
        // closes the sheet.
        isCancelable = false
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The observer is registered on the fragment's lifecycle, not the view lifecycle, so
        // equityView receives events until the fragment itself is destroyed.
        lifecycle.addObserver(equityView)
        // Loads bgImageUrl as a bitmap decoded in ARGB_8888, which keeps full colour and alpha. A
        // null cancelEntity throws NullPointerException here first.
        Glide.with(this)
            .asBitmap()
            .load(cancelEntity!!.bgImageUrl)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(ivLogo)
        // Each text replaces the layout's default only when it is non-empty. A null or empty
        // notice or message leaves what the layout already shows.
        if (!TextUtils.isEmpty(cancelEntity!!.titleNotice)) {
            contentText.text = cancelEntity!!.titleNotice
        }
        if (!TextUtils.isEmpty(cancelEntity!!.retainMessage)) {
            descText.text = cancelEntity!!.retainMessage
        }
        // Copied to a local val so that the null check smart-casts it for bindEquity.
        val entity = orderEntity
        if (entity != null) {
            equityView.visibility = View.VISIBLE
            equityView.showTips = false
            equityView.style = 1
            equityView.bindEquity(entity)
        } else {
            equityView.visibility = View.GONE
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The package's listeners, which tell the dialog's listener of the action.
        closeButton.setOnClickListener(app.dialog.cancel.CloseClickListener(this))
        cancelButton.setOnClickListener(app.dialog.cancel.CancelClickListener(this))
        continueButton.setOnClickListener(app.dialog.cancel.ContinueClickListener(this))
    }
    /**
     * Dismisses with state loss allowed, so a click after the host has saved its state does not
     * throw. The guard check runs after the dismiss.
     */
    private class CloseClickListener constructor(private val mWatchingDialog: CheckCancelWaitingDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            mWatchingDialog.dismissAllowingStateLoss()
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
    }
    /**
     * Behaves like CloseClickListener: it dismisses the sheet and then runs the guard check, and
     * does nothing else.
     */
    private class CancelClickListener constructor(private val mWatchingDialog: CheckCancelWaitingDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            mWatchingDialog.dismissAllowingStateLoss()
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
    }
    /**
     * Also only dismisses the sheet and then runs the guard check.
     */
    private class ContinueClickListener constructor(private val mWatchingDialog: CheckCancelWaitingDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            mWatchingDialog.dismissAllowingStateLoss()
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
    }
    /**
     * Declares no members; the public listener field holds an instance of it.
     */
    interface Listener
}
