package app.address.select

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressType
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Click on the home or the company row: opens the common address page ("/set_common_address/home")
 * to set that address. The row is told apart by the clicked view's id; the list is fetched again
 * when this screen resumes.
 */
class AdRedPacketsHolder(private val fragment: ChangeAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val home = v?.id == R.id.ll_home
        fragment.activity?.let {
            ARouter.getInstance().build("/set_common_address/home")
                .withSerializable("ADDRESS_TYPE", if (home) AddressType.HOME else AddressType.COMPANY)
                .navigation(it, if (home) 1001 else 1002)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
