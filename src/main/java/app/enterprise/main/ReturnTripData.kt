package app.enterprise.main

import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity
import enterprise.home.bereturn.ui.ReturnTripDialog

/**
 * What ReturnTripDialog needs to open the enterprise home for the chosen leg: the main fragment,
 * the approval and the return leg's origin and destination (the outbound leg swapped).
 */
class ReturnTripData(
    val mainFragment: EnterpriseMainFragment,
    val approveEntity: ApproveAndSceneEntity,
    val orgAddress: String?,
    val orgCode: String?,
    val orgPosition: String?,
    val destAddress: String?,
    val destCode: String?,
    val destPosition: String?
) : ReturnTripDialog.Listener
