/*
 * Click handler that only dismisses the feedback question dialog it holds.
 */
package app.brivitia.dialog

import android.view.View

class BottomSheetCloseListener(val dialog: FeedBackQuestionDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
