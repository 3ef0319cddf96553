/*
 * When the dialog it is attached to is dismissed, requests the sharing material for an
 * upgrade-cabin activity and hands the response to SharingMaterialCallback. The activity and
 * instance identifiers come from the UpgradeCabinEntity given at construction, and the request is
 * grouped under the presenter's netGroup. No request is made when that entity is null.
 */
package app.express.ongoing.detail

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.data.UpgradeCabinEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import app.common.AppCommonUtils
import app.config.ApiConfig
import app.log.logDefault
import probe.ProbeState

class SharingMaterialClickListener(
    private val fragment: DalraVanGoingFragment,
    private val upgradeCabinEntity: UpgradeCabinEntity?
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // Probe hook: report while a known mode is set, otherwise detach the probe
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // Unchecked cast: the fragment's presenter must be an DalraVanGoingPresenter or this
        // throws.
        val presenter = fragment.presenter as DalraVanGoingPresenter
        // The presenter cast above runs before this check, so a wrong presenter type throws even
        // when the entity is null.
        if (upgradeCabinEntity == null) {
            logDefault("t3log_ongoing_DalraVanGoingPresenter", "getSharingMaterial, upgradeCabinEntity is null.")
            return
        }
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "getSharingMaterial -> passenger/v1/getSharingMaterial")
        // A full URL is built from the configured base URL plus the API prefix, and it goes
        // through the passenger API client.
        val urlGetSharingMaterial =
            ApiConfig.instance.baseUrl + "open-app-api/api/" + "passenger/v1/getSharingMaterial"
        val request = ModelNetMap(urlGetSharingMaterial, presenter.netGroup)
        request.put("activityId", upgradeCabinEntity.activityUuid)
        request.put("activityCaseId", upgradeCabinEntity.instanceUuid)
        // The activity type is always sent as the fixed value "2".
        request.put("activityType", "2")
        AppCommonUtils.getPassengerApi().request(
            request, SharingMaterialCallback(presenter)
        )
    }
}
