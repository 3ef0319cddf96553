package app.order.going

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Dialog listing the passenger's unfinished orders; opened from the home order bar with the total
 * count. The dismiss listener is told when the dialog closes.
 */
class GoingOrderFragment : DialogFragment() {

    interface DismissListener {
        fun closeAndTrack()
    }

    var dismissListener: DismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.closeAndTrack()
    }

    companion object {
        private const val KEY_TOTAL_COUNT = "totalCount"

        @JvmStatic
        fun newInstance(totalCount: Int): GoingOrderFragment {
            val fragment = GoingOrderFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TOTAL_COUNT, totalCount)
            fragment.arguments = bundle
            return fragment
        }
    }
}
