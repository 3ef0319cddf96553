/*
 * Dialog built from dialog_cancel_apply_layout that asks the user about withdrawing an
 * application. initView looks up its two buttons in rootView3 and wires each one to a click
 * listener that receives this dialog. initData does nothing beyond running the StateHolder hook,
 * which dispatches 1 for modes "0" to "4" and otherwise clears the listener under the lock.
 */
package applydetail

import android.annotation.SuppressLint
import android.view.View
import app.callback2.BaseDialogFragment
import com.briletia.passenger.module.entrance.R
import state.StateHolder

/**
 * 撤销申请弹窗
 */
open class CancelDialog : app.callback2.BaseDialogFragment() {
    /**
     * Both are lateinit, so reading either one before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelCallView: View
    lateinit var continueCallView: View

    /**
     * Nullable, and stays null unless a caller assigns it.
     */
    @JvmField
    var listener: CancelDialogListener? = null

    /**
     * 撤销申请回调函数
     */
    interface CancelDialogListener

    /**
     * cancel_call withdraws the application (UndoApproveClickListener), continue_call only closes
     * the dialog (DismissApplyDialogClickListener).
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        // rootView3 is inflated from getLayoutId before initView runs.
        cancelCallView = rootView3.findViewById(R.id.cancel_call)
        continueCallView = rootView3.findViewById(R.id.continue_call)
        // The hook runs again between the view lookup and the wiring.
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        // Both listeners hold this dialog, so they can act on it when clicked.
        cancelCallView.setOnClickListener(UndoApproveClickListener(this))
        continueCallView.setOnClickListener(DismissApplyDialogClickListener(this))
    }

    override fun getLayoutId(): Int {
        // This layout must contain cancel_call and continue_call, or the lookups in initView fail.
        return R.layout.dialog_cancel_apply_layout
    }

    override fun initData() {
        // The hook is the only thing initData does.
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
    }
}
