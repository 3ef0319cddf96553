/*
 * Click handler for the origin-selection fragment, choosing its action by the clicked view id. The
 * city row opens the city picker for a result, the cancel button hides the keyboard and closes the
 * host activity, and the delete icon empties the address field. Every click is reported to Sensors
 * analytics at the end, whichever branch ran.
 */
package app.elderly.origin

import android.view.View
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectcity.SelectCityActivity

/**
 * The onClick parameter is also named view and shadows this property, so inside onClick the
 * fragment is reached only through this.view.
 */
class OriginClickListener(val view: SelectOriginElderlyFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        val clickedId = view.id;
        if (R.id.view_city == clickedId) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // Starts SelectCityActivity with request code 100, so the fragment's result handling
            // must use that code to read the chosen city; the car and address types are read from
            // smartSetConfig, and the !! throws if it is null.
            SelectCityActivity.startIntentForResult(
                this.view,
                CityChooseFromType.OTHER,
                this.view.smartSetConfig!!.carType,
                this.view.smartSetConfig!!.addressType,
                100
            )
        }
       else  if (R.id.tv_cancel == clickedId) {
            PassengerUtils.hideKeyboardForView(this.view.addressEditText)
            // getActivity() returns null once the fragment is detached, and then finish is
            // skipped.
            if (this.view.getActivity() != null) {
                this.view.getActivity()!!.finish()
            }
        } else if (R.id.iv_delete_edit == clickedId) {
            this.view.addressEditText!!.setText("")
        }
        
        // Runs after every branch, including clicks whose id matches none of the three.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
