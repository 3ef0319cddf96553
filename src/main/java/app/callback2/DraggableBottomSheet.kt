/*
 * Serves as a base bottom-sheet dialog fragment. It stores the fragment's view in rootView and
 * copies isDraggable() into the dialog's behavior when the dialog is set up. On resume, it paints
 * rootView's parent transparent when isTransparentBackground() is true. Subclasses change
 * behaviour by overriding those two open hooks, which default to true and false. Each lifecycle
 * method and hook first runs the shared GuardState check.
 */
package app.callback2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briletia.passenger.base.R
import guard.PendingRequestHolder as GlobalConfigManager

/**
 * Draggable bottom sheet
 */
open class DraggableBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onViewCreated and null before that, so the safe calls in onResume do nothing if no
     * view has been created yet.
     */
    @JvmField
    var rootView: View? = null

    override fun onResume() {
        // 守卫回调：模式有效时通知，否则清除
        GlobalConfigManager.GuardState.callback?.let { callback ->
            val mode = GlobalConfigManager.GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                callback.report(1)
            } else {
                synchronized(GlobalConfigManager.GuardState.lock) {
                    GlobalConfigManager.GuardState.callback = null
                }
            }
        }

        super.onResume()
        // The colour goes on the parent ViewGroup of the fragment's view, not on the view itself.
        if (isTransparentBackground()) {
            (rootView?.parent as? ViewGroup)?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 守卫回调：模式有效时通知，否则清除
        GlobalConfigManager.GuardState.callback?.let { callback ->
            GlobalConfigManager.GuardState.mode?.let { mode ->
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback.report(1)
                    // The valid-mode path repeats the super call and assignment, then returns, so
                    // each runs exactly once on either path.
                    super.onViewCreated(view, savedInstanceState)
                    rootView = view
                    return
                }
            }
            synchronized(GlobalConfigManager.GuardState.lock) {
                GlobalConfigManager.GuardState.callback = null
            }
        }

        super.onViewCreated(view, savedInstanceState)
        rootView = view
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Only a BottomSheetDialog exposes a behavior; any other dialog keeps its default drag
        // setting.
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            behavior.isDraggable = isDraggable()
        }
    }

    /**
     * Override this to lock the sheet. Both paths of the default return true.
     */
    open fun isDraggable(): Boolean {
        // 守卫回调：模式有效时通知，否则清除
        GlobalConfigManager.GuardState.callback?.let { callback ->
            GlobalConfigManager.GuardState.mode?.let { mode ->
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback.report(1)
                    return true
                }
            }
            synchronized(GlobalConfigManager.GuardState.lock) {
                GlobalConfigManager.GuardState.callback = null
            }
        }

        return true
    }

    /**
     * Both paths of the default return false, so onResume leaves the background colour alone
     * unless a subclass overrides this.
     */
    open fun isTransparentBackground(): Boolean {
        // 守卫回调：模式有效时通知，否则清除
        GlobalConfigManager.GuardState.callback?.let { callback ->
            GlobalConfigManager.GuardState.mode?.let { mode ->
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback.report(1)
                    return false
                }
            }
            synchronized(GlobalConfigManager.GuardState.lock) {
                GlobalConfigManager.GuardState.callback = null
            }
        }

        return false
    }
}
