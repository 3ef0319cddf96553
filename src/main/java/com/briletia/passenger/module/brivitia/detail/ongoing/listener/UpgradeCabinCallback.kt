package com.briletia.passenger.module.brivitia.detail.ongoing.listener

import app.brivitia.dialog.UpgradeCabinDialog
import app.express.ongoing.detail.SharingMaterialClickListener
import app.common.AppCommonUtils
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.module.brivitia.data.UpgradeCabinEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter

/**
 * Result of passenger/v1/upgradeCabin: shows the upgrade dialog once per order and records the
 * "upgrade_car_<orderId>" flag that refreshUpgradeDialog checks. Its share button asks for the
 * activity's sharing material.
 */
class UpgradeCabinCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<UpgradeCabinEntity> {

    override fun onStart(apiName: String) {
    }

    override fun onSuccess(apiName: String, code: Int, data: UpgradeCabinEntity?, desc: String) {
        if (code != 200) {
            onError(apiName, code, desc)
            return
        }
        val fragment = presenter.view ?: return
        if (data == null || fragment.activityGone()) {
            return
        }
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "getUpgradeCabin -> success -> show dialog")
        fragment.dismissDialogV()
        val dialog = UpgradeCabinDialog(fragment.requireContext(), data, fragment.getOrderDetail(), SharingMaterialClickListener(fragment, data))
        fragment.dialogV = dialog
        dialog.show()
        val orderId = fragment.orderId
        if (!AppCommonUtils.isEmpty(orderId)) {
            presenter.ensurePrefStore().putBoolean("upgrade_car_$orderId", true)
        }
    }

    override fun onError(apiName: String, code: Int, desc: String) {
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "getUpgradeCabin -> fail, [errorCode] : $code")
    }

    override fun onComplete(apiName: String) {
    }
}
