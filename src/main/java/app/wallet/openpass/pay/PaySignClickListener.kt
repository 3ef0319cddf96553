/*
 * Handles a tap on a payment-channel entry in the open-pass pay screen. Channels 1, 2, 3 and 8 log
 * a tracking event first, while channel 37 logs its own event and opens the member web page. With
 * a network connection, an entry with status 0 goes through an installed-app check and a
 * confirmation dialog whose confirm button runs SecretFreeConfirmListener. Any other status opens
 * a bottom sheet with cancel, set-first and close options. The sheet is built once, cached on the
 * fragment and reused on later taps.
 */
package app.wallet.openpass.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.adapter.ItemClickListener
import app.common.AppCommonUtils
import app.common.NetworkUtils
import app.common.listener.TwoButtonAlertDialog
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.showLongToast
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PaySignEntity
import guard.PendingRequestHolder

class PaySignClickListener(private val mainFragment: OpenPassPayFragment) :
    ItemClickListener<PaySignEntity?> {

    override fun onItemClick(position: Int, v: View?, modelData: PaySignEntity?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // modelData!! throws for a null entry. Inside the block, signEntity is non-null.
        modelData!!.let { signEntity ->
            when (signEntity.payChannel) {
                1 -> {
                    TrackDataAPI.instance()
                        .track("02", "0199.045.002.001", "${signEntity.status}")
                }
                2 -> {
                    TrackDataAPI.instance()
                        .track("02", "0199.045.005.001", "${signEntity.status}")
                }
                3 -> {
                    TrackDataAPI.instance()
                        .track("02", "0199.045.004.001", "${signEntity.status}")
                }
                8 -> {
                    TrackDataAPI.instance()
                        .track("02", "0199.045.003.001", "${signEntity.status}")
                }
                // Channel 37 returns before the network check, so the web page opens offline and
                // no dialog or sheet follows.
                37 -> {
                    TrackDataAPI.instance().track("02", "0199.045.006.001")
                    ARouter.getInstance().build("/t3go_web_view/home")
                        .withString("url", AppCommonUtils.getMemberWebUrl() + "tsign")
                        .navigation()
                    return
                }
            }
            if (!NetworkUtils.isNetworkConnected()) {
                PassengerUtils.showLongToast(R.string.network_error)
                return
            }
            // Status-0 entries end in the confirmation dialog and return. Only entries with
            // another status reach the bottom sheet below.
            if (signEntity.status == 0) {
                if (signEntity.payChannel == 1) {
                    val ctx = mainFragment.context
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                        }
                    }
                    val checkAlipay = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("alipays://platformapi/startApp")
                    ).resolveActivity(ctx!!.packageManager) != null
                    if (!checkAlipay) {
                        PassengerUtils.showLongToast(R.string.alipay_opne_pass_installed)
                        return
                    }
                }
                if (signEntity.payChannel == 2) {
                    if (!mainFragment.isWxAppInstalled()) {
                        PassengerUtils.showLongToast(R.string.wechat_opne_pass_installed)
                        return
                    }
                }
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                    }
                }
                // Confirm hands the entry to SecretFreeConfirmListener, and cancel only dismisses
                // the dialog with its animation. context!! throws when the fragment is detached.
                TwoButtonAlertDialog(
                    mainFragment.context!!,
                    mainFragment.getString(R.string.open_third_party_app_tip),
                    "",
                    null,
                    null
                )
                    .setConfirmText(mainFragment.getString(R.string.button_goon))
                    .setConfirmClickListener(SecretFreeConfirmListener(mainFragment, signEntity))
                    .setCancelBtnVisible(View.VISIBLE)
                    .setCancelText(mainFragment.getString(R.string.common_cancel))
                    .setCancelClickListener { dialog -> dialog.dismissWithAnimation() }

                    .show()
                return
            }
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                }
            }
            // Stored on the fragment before showing the sheet, because the sheet's listeners are
            // built with the fragment alone and the sheet may be reused for another entry.
            mainFragment.selectedSign = signEntity
            logDefault("showCloseDialog", signEntity.toString())
            // Built only on the first tap. Later taps reuse the cached dialog, so its three
            // listeners are bound once.
            if (mainFragment.bottomSheet == null) {
                val context: Context = mainFragment.context!!
                val bottomDialog = T3BottomSheetDialog(context)
                bottomDialog.setContentView(R.layout.dialog_close_pay_layout)
                val parent = bottomDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
                // Makes the design_bottom_sheet container transparent so the layout's own
                // background shows. window!! throws if the dialog has no window.
                parent.setBackgroundResource(android.R.color.transparent)
                bottomDialog.findViewById<View>(R.id.dialog_cancel_button)
                    ?.setOnClickListener(DismissClickListener(mainFragment))
                bottomDialog.findViewById<View>(R.id.set_first_pay)
                    ?.setOnClickListener(PriorityClickListener(mainFragment))
                bottomDialog.findViewById<View>(R.id.close_free_pay)
                    ?.setOnClickListener(CloseTipsClickListener(mainFragment))
                mainFragment.bottomSheet = bottomDialog
            }
            // Recomputed on every tap because the sheet is shared. An entry whose isFisrtFlag() is
            // true hides set_first_pay, and a later tap on an entry where it is false shows it
            // again.
            mainFragment.bottomSheet?.findViewById<View>(R.id.set_first_pay)
                ?.visibility = if (signEntity.isFisrtFlag()) View.GONE else View.VISIBLE
            mainFragment.bottomSheet?.show()
        }
    }

}
