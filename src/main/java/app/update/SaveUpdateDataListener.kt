/*
 * Saves the upgrade entity through T3UpgradeManager when its dialog is dismissed, after the shared
 * GuardState check.
 */
package app.update

import guard.GuardState
import com.t3.upgrade.T3UpgradeManager
import com.t3.upgrade.entity.UpgradeEntity
import com.briletia.passenger.base.view.ExSweetAlertDialog

class SaveUpdateDataListener(private val upgradeEntity: UpgradeEntity) : ExSweetAlertDialog.DismissListener {
    /**
     * The dismissed dialog is not used; only the entity given at construction is saved, once on
     * either branch of the check.
     */
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    T3UpgradeManager.getInstance().saveUpdateData(upgradeEntity)
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        T3UpgradeManager.getInstance().saveUpdateData(upgradeEntity)
    }

}
