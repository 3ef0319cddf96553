package app.cynetia.ui

import app.callback.ResultCallback
import app.share.ShareDialogFragment

/**
 * Runs once the user chose to add an emergency contact from the share dialog: the share dialog
 * is closed, as the add-contact screen takes over.
 */
class ContactInviteAction(val dialog: ShareDialogFragment?) : ResultCallback<Boolean> {
    override fun call(t: Boolean) {
        dialog?.dismissAllowingStateLoss()
    }
}
