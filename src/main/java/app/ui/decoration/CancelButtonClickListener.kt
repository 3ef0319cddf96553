/*
 * Handles a tap on the guide view's cancel button: it logs the tap under the view's tag, hides the
 * guide through the view's cancel listener when one is set, then reports the click to Sensors Data
 * auto-tracking.
 */
package app.ui.decoration

import android.view.View
import app.common.AppCommonUtils
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.view.UseCarMustInfoGuideView
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository

class CancelButtonClickListener(val mUseCarMustInfoGuideView: UseCarMustInfoGuideView) : View.OnClickListener {

    override fun onClick(view: View) {
        hitProbe()

        logDefault(mUseCarMustInfoGuideView.tag, "cancel button clicked")
        if (!AppCommonUtils.isEmptyObject(mUseCarMustInfoGuideView.cancelListener)){
            // Precondition: a non-empty cancelListener must be an EnterpriseRepository, or this
            // cast throws ClassCastException.
            val repository = mUseCarMustInfoGuideView.cancelListener as EnterpriseRepository
            hitProbe()
            repository.setGuideVisibility(View.GONE)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
