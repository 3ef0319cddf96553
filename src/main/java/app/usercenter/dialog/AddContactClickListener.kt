/*
 * Dismiss listener for a dialog. After the guard check, it dismisses the dialog with an animation,
 * opens the add-contact route with mIsCyneTia set to true, and reports true to the optional
 * callback.
 */
package app.usercenter.dialog

import app.callback.ResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class AddContactClickListener(callback: ResultCallback<Boolean>?) :
    ExSweetAlertDialog.DismissListener {

    val callback: ResultCallback<Boolean>?

    init {
        this.callback = callback;
    }

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The dialog must not be null, because a null one throws here before navigation or the
        // callback can happen.
        dialog!!.dismissWithAnimation()
        ARouter.getInstance().build("/add_contact/home")
            .withBoolean("mIsCyneTia", true)
            .navigation()
        callback?.call(true)
    }

}
