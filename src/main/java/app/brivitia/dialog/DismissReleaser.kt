/*
 * On dismissal, disposes the owning WaitDialog's timer if it is set, then clears that field.
 */
package app.brivitia.dialog

import android.content.DialogInterface

class DismissReleaser(val owner: WaitDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        pingSampler()
        owner.timer?.let {
            it.dispose()
            owner.timer = null
        }
    }
}
