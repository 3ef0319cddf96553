/*
 * Shows a cancel-order screen where the passenger picks a reason from a list, types one, or both,
 * and then submits it through the presenter. initView2 binds the views, sets up the reason list
 * and the listeners, sizes the top spacer, and finally asks the presenter for the reasons. The
 * confirm button is enabled only when an item is selected or the input is non-empty. On confirm,
 * the first selected item's reason and tag are sent along with the typed text. When
 * blackListEnabled is set, a confirmation dialog is shown first and its confirm listener carries
 * the same values.
 */
package express.cancel.reason

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.cancel.reason.DalraVanCancelOrderReasonPresenter
import express.cancel.reason.adapter.CancelReasonAdapter
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.express.detail.DalraVanFragment
import app.log.logDefault
import app.mvp.lifecycle.MultiPresenterActivity
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.ui.dialog.TitleContentDialog
import app.brivitia.check.DefaultChecker
import app.brivitia.check.SelectableView

open class CancelOrderReasonFragment : MultiPresenterActivity<DalraVanCancelOrderReasonPresenter, DalraVanDelegate>(), SelectableView, View.OnClickListener {
    lateinit var reasonInput: EditText
    lateinit var backButton: ImageView
    lateinit var reasonList: RecyclerView
    lateinit var confirmButton: TextView
    lateinit var blackListLayout: FrameLayout
    lateinit var blackListButton: ImageView
    lateinit var blackListTitle: TextView
    /**
     * When true, submitting opens a dialog built from dialogTitle and dialogMessage instead of
     * calling the presenter directly.
     */
    var blackListEnabled = false
    var dialogTitle: String = ""
    var dialogMessage: String = ""
    lateinit var topView: View
    lateinit var reasonAdapter: CancelReasonAdapter

    override fun getLayoutId(): Int = R.layout.fragment_express_cacel_order
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        confirmButton = view.findViewById(R.id.confirm_delete_btn)
        reasonInput = view.findViewById(R.id.input_content)
        backButton = view.findViewById(R.id.cancel_order_back)
        reasonList = view.findViewById(R.id.recycler_view)
        blackListLayout = view.findViewById(R.id.rl_express_black_list)
        blackListButton = view.findViewById(R.id.express_black_btn)
        blackListTitle = view.findViewById(R.id.express_black_title)
        topView = view.findViewById(R.id.view_top)

        // The delegate is set up from this fragment before anything reads extendDelegate.orderUuid
        // during submission.
        extendDelegate.initFromFragment(this)
        reasonList.layoutManager = LinearLayoutManager(context)
        reasonList.setHasFixedSize(true)
        reasonList.isNestedScrollingEnabled = false
        reasonAdapter = CancelReasonAdapter(activity)
        reasonList.adapter = reasonAdapter

        // This runs before the presenter has loaded any reasons, so the button starts disabled
        // unless the input already holds text.
        updateSubmitButtonState()
        val heigth = AppCommonUtils.getStatusBarHeight(context)

        // The top spacer spans the full width and is as tall as the status bar
        val layoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heigth)

        topView.layoutParams = layoutParam
        reasonAdapter.setItemClickListener(DEFAULT_MODE, CancelReasonClickListener(this))
        confirmButton.setOnClickListener(this)
        blackListLayout.setOnClickListener(CancelReasonToggleListener(this))
        backButton.setOnClickListener(this)
        reasonInput.addTextChangedListener(CancelReasonTextWatcher(this))
        // The request is made last, once the adapter and listeners are in place for the returned
        // reasons.
        presenter.getCancelOrderReasons()
    }

    override fun onBackPressedImpl(): Boolean {
        logDefault(TAG, "onBackPressedImpl")
        logDefault(TAG, "handleOrderDetail")
        // Back is consumed only when the parent is an DalraVanFragment; it reloads the order
        // detail instead of the default back handling, so returning from this screen refreshes the
        // order state.
        if (AppCommonUtils.castTo<DalraVanFragment>(parentFragment, DalraVanFragment::class.java)?.run { presenter.loadOrderDetail(); true } == true) {
            return true
        }
        // When no DalraVanFragment parent handles back, the default handling runs but false is
        // still returned.
        super.onBackPressedImpl()
        return false
    }

    override fun isSelectable(): Boolean = DefaultChecker.canProceed(this)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_order_back -> onBackPressedImpl()
            R.id.confirm_delete_btn -> {
                // The repeated-click guard runs before the enabled check, so rapid taps are
                // dropped even while the button is enabled.
                if (DeviceInfo.isRepeatedClick("ACTION_SUBMIT_REASON")) {
                    return
                }
                logDefault(TAG, "submitReason")
                if (!confirmButton.isEnabled) {
                    return
                }
                // Empty input gives an empty string; anything else is passed through
                // CommonHelper.trimmedTextOf.
                val reasonText = if (TextUtils.isEmpty(reasonInput.text?.toString() ?: "")) {
                    ""
                } else {
                    CommonHelper.trimmedTextOf(reasonInput)
                }
                var selectReason: String? = ""
                var tagUuid: String? = ""
                // Null items are skipped and only the first selected item is used; if nothing is
                // selected, both values stay as empty strings.
                for (entitiy in reasonAdapter.items) {
                    if (entitiy != null && entitiy.isSelected) {
                        selectReason = entitiy.reason
                        tagUuid = entitiy.tagUuid
                        break
                    }
                }
                // The toast appears only when there is neither a selected reason nor typed text;
                // either one alone is enough to submit.
                if (TextUtils.isEmpty(selectReason) && TextUtils.isEmpty(reasonText)) {
                    PassengerUtils.showShortToast(R.string.please_choose_reason)
                } else {
                    if (blackListEnabled) {
                        val orderUuid = extendDelegate.orderUuid
                        logDefault(TAG, "popBlackDialog")
                        // The dialog is built only while the fragment is attached, since it needs
                        // the fragment's context.
                        if (isAdded) {
                            TitleContentDialog(context, dialogTitle, dialogMessage)
                                    .setUseNewAnim(true)
                                    .setCancelClickListener { cancelDialog: ExSweetAlertDialog -> cancelDialog.dismissWithAnimation() }
                                    .setConfirmClickListener(CancelConfirmListener(this@CancelOrderReasonFragment, selectReason, reasonText, orderUuid, tagUuid)).show()
                        }
                    } else {
                        // Without the confirmation dialog, the selection, text, order id and tag
                        // go straight to the presenter.
                        presenter.submitCancelReason(selectReason, reasonText, extendDelegate.orderUuid, tagUuid, false)
                    }
                }
            }
        }
    }

    fun updateSubmitButtonState() {
        logDefault(TAG, "updateSubmitButtonBackground")
        var haveSelect = false
        val reason = reasonInput.text.toString()
        // A null or empty item list leaves haveSelect false, so only the input text can enable the
        // button.
        if (reasonAdapter.items != null && !reasonAdapter.items.isEmpty()) {
            for (data in reasonAdapter.items) {
                if (data != null && data.isSelected) {
                    haveSelect = true
                    break
                }
            }
        }
        // For example, with no item selected and input "a" the button is enabled; with no item
        // selected and empty input it is disabled. The raw, untrimmed text is checked here.
        confirmButton.isEnabled = haveSelect || !TextUtils.isEmpty(reason)
    }

    override fun onStateChanged2(state: Int) {
        // State changes need no handling on this screen
    }

    companion object {
        private const val TAG = "t3log_ongoing_CancelOrderReasonFragment"
        /**
         * Passed as the mode when the reason click listener is registered on the adapter.
         */
        const val DEFAULT_MODE = 0
        /** Input state read by the reason text watcher on each change. */
        @JvmField
        var inputState = 0
    }
}
