package app.brivitia.dialog

import android.view.View
import app.base.dialog.BaseBottomSheetDialog

/**
 * Close button of a bottom sheet dialog: dismisses it.
 */
class BottomSheetDismissClickListener(val dialog: BaseBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        pingSampler()
        dialog.dismiss()
    }
}
