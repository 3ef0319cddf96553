/*
 * Opens city selection for the destination field of DestInputViewElderly. After the guard check,
 * it casts the view's destInputListener to CareAddressLoader. When that listener is non-null, it
 * starts SelectCityActivity for a result with the OTHER choose-from type, the config's car type
 * and the DESTINATION address type. The click then goes to the analytics auto-track helper.
 */
package app.miteren.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectaddress.elderlycar.dest.DestInputViewElderly
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.service.entity.AddressType
import guard.RuntimeGuard

/**
 * @描述 (点击监听器) *
 */
class DestCityClickListener(
    private val destInputView: DestInputViewElderly
): View.OnClickListener {

    override fun onClick(v: View?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            // Guard rule used in every file here: with a callback set, modes "0" to "4" report
            // arrayOf(1), and any other mode clears the callback under RuntimeGuard.lock, so later
            // checks in the same call see null and skip.
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        (destInputView.destInputListener as CareAddressLoader?)?.apply {
            // The block runs only when destInputListener is a non-null CareAddressLoader; a null
            // listener skips it, while a listener of another type makes the as-cast throw
            // ClassCastException.
            if (RuntimeGuard.callback != null) {
                when (RuntimeGuard.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                    else -> synchronized(RuntimeGuard.lock) {
                        RuntimeGuard.callback = null
                    }
                }
            }
            if (RuntimeGuard.callback != null) {
                when (RuntimeGuard.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                    else -> synchronized(RuntimeGuard.lock) {
                        RuntimeGuard.callback = null
                    }
                }
            }
            // The !! on config throws if it is null, and then the click is not tracked; 100 is
            // passed as the request code.
            SelectCityActivity.startIntentForResult(context, CityChooseFromType.OTHER, context.config!!.carType, AddressType.DESTINATION, 100)
        }
        // This sits outside the apply block, so the click is tracked whether or not the activity
        // was started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
