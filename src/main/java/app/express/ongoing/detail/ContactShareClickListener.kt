/*
 * When its alert dialog is dismissed, closes the dialog with its animation and routes through
 * ARouter to the add-contact home page, passing the fragment's order id as mUuid and mIsCyneTia
 * set to true.
 */
package app.express.ongoing.detail

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment

/**
 * Click listener for contact share action.
 */
class ContactShareClickListener(
    private val fragment: DalraVanGoingFragment
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        checkGuardState()
        dialog.dismissWithAnimation()
        ARouter.getInstance().build("/add_contact/home")
            .withBoolean("mIsCyneTia", true)
            .withString("mUuid", fragment.orderId)
            .navigation()
    }
}
