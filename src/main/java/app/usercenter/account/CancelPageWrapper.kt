package app.usercenter.account

import app.cancel.dialog.CancelDialog

/**
 * Listener of the cancel-account confirm dialog: carries the cancel-account screen whose passenger
 * details are passed on to the cancel flow.
 */
class CancelPageWrapper(val fragment: CancelAccountFragment) : CancelDialog.Listener
