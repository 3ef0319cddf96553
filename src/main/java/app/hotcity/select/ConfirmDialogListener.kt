/*
 * Dismiss callback for the set-common-city dialog. After the GuardState check it closes the dialog
 * with animation and asks the fragment's presenter to store the given city code as the resident
 * city.
 */
package app.hotcity.select

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import guard.GuardState

class ConfirmDialogListener(
    val fragment: SelectHotCityFragment,
    val cityName: String, val cityCode: String
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // A null dialog throws here, before setResidentCity is reached, and the presenter must be
        // a SelectHotCityPresenter for the cast to succeed.
        dialog!!.dismissWithAnimation()
        (fragment.presenter as SelectHotCityPresenter).setResidentCity(cityCode)
    }
}
