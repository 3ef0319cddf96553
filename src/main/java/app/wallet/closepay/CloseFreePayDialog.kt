/*
 * Shows a confirmation dialog for turning off secret-free payment, with a message and two buttons.
 * onCreate inflates the layout, gives each button its own ButtonClickListener and sizes the
 * window. The click handler reads the listener field through getListener and casts it to
 * OpenPassPayFragment.ConfirmAction. Cancel only dismisses that action's dialog, while confirm
 * also sends a closeSecretFree request through the action's presenter. Many steps first run the
 * same GuardState check: when a callback is set, modes "0" to "4" invoke it with 1, and any other
 * mode clears it under GuardState.lock.
 */
package app.wallet.closepay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.net.client.NetRequestHandler
import app.wallet.openpass.pay.OpenPassPayCallback
import app.wallet.openpass.pay.OpenPassPayFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.GuardState

/**
 * 关闭免密支付提示框
 */
class CloseFreePayDialog(context: Context, @JvmField var content: String?)  : Dialog(context, R.style.alert_dialog)  {

    /**
     * Holds the constructor's context; onCreate uses it to inflate the layout and to read the
     * screen width.
     */
    @JvmField
    var context: Context
    lateinit var cancelButton: TextView
    lateinit var confirmButton: TextView
    lateinit var contentText: TextView
    /**
     * Nothing in this class assigns this, so a caller must set it before a button is clicked;
     * while it is null, a click does nothing but tracking.
     */
    @JvmField
    var listener: Callback? = null

    init {
        this.context = context
    }

    /**
     * Declares no members and only types the listener field, which the click handler casts to
     * OpenPassPayFragment.ConfirmAction.
     */
    interface Callback {
    }

    companion object {
        /**
         * Returns the dialog's listener after running the GuardState check; callers cast the
         * result to OpenPassPayFragment.ConfirmAction.
         */
        @JvmStatic
        fun getListener(dialog: CloseFreePayDialog): Callback? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return dialog.listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val mView: View = LayoutInflater.from(context).inflate(R.layout.wallet_dialog_close_free_pay, null)
        this.setContentView(mView)
        cancelButton = mView.findViewById(R.id.btn_dialog_close_pay_cancel)
        confirmButton = mView.findViewById(R.id.btn_dialog_close_pay_confirm)
        contentText = mView.findViewById(R.id.dialog_close_pay_contents)

        cancelButton.setOnClickListener(ButtonClickListener())
        confirmButton.setOnClickListener(ButtonClickListener())

        //调整dialog背景大小
        val params = window!!.attributes
        // The window is 80% of the screen width, truncated; a 1080-pixel-wide screen gives 864
        // pixels.
        params.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        window!!.attributes = params

        contentText.setText(content)
    }

    /**
     * Each button gets its own instance, and onClick tells them apart by view id, so the layout
     * must keep these ids.
     */
    inner class ButtonClickListener : View.OnClickListener {

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            when (v.id) {
                // A listener that is not an OpenPassPayFragment.ConfirmAction throws
                // ClassCastException here; a null listener skips the branch.
                R.id.btn_dialog_close_pay_cancel -> if (getListener(this@CloseFreePayDialog) != null) {
                    val mListener: OpenPassPayFragment.ConfirmAction? = getListener(this@CloseFreePayDialog) as OpenPassPayFragment.ConfirmAction?
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // Dismisses the dialog held by the ConfirmAction, which may be a different
                    // object from this dialog.
                    mListener!!.dialog.dismiss()
                }
                R.id.btn_dialog_close_pay_confirm -> if (getListener(this@CloseFreePayDialog) != null) {
                    val mListener: OpenPassPayFragment.ConfirmAction? = getListener(this@CloseFreePayDialog) as OpenPassPayFragment.ConfirmAction?
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    mListener!!.dialog.dismiss()

                    // This cast happens after the dismiss, so the dialog is already closed if the
                    // presenter turns out to be another type.
                    val t3OpenPassPayPresenter: T3OpenPassPayPresenter = mListener.outer.presenter as T3OpenPassPayPresenter
                    // Appending an empty string turns secretType into its text form, which is sent
                    // as the secretFreeType parameter.
                    val secretType: String = mListener.secretType.toString() + ""
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    val map = ModelNetMap("passenger/v1/pay/closeSecretFree", t3OpenPassPayPresenter.netGroup)
                    map.put("secretFreeType", secretType)
                    // The request is grouped under the presenter's netGroup, and its result goes
                    // to an OpenPassPayCallback built on the same presenter.
                    NetRequestHandler.getInstance(null).request(map, OpenPassPayCallback(t3OpenPassPayPresenter))
                }
            }
            // Runs for every click, whichever branch ran or when neither matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
