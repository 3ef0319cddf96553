/*
 * Dispatches clicks on the airport transfer screen by view id. The branches switch between the two
 * car types in the fragment's carTypes, open the flight input, the destination picker or the
 * pickup-time wheel, and clear or submit the flight number. The branches read and write state held
 * on the fragment and its presenter, such as carType, isReady and the move and height animators,
 * which are created on first use. A click that does not return early ends with the SensorsData
 * click track call, and each early return makes that call itself before leaving.
 */
package airport.transfer.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressType
import app.booking.dialog.WheelPicker
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.util2.showShortToast
import hook.HookState
import java.util.Locale

/**
 * Keeps the fragment whose fields and methods the branches below read and call.
 */
class AirportClickListener(
    private val view: AirportTransferFragment
) : View.OnClickListener {

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Report to the hook in modes 0-4, otherwise detach it
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        if (v.id == R.id.iv_back_white) {
            view.activity?.onBackPressed()
        } else when {
            v.id == R.id.tv_airport_pick_up -> {
                // Tapping the tab that is already selected does nothing else; because the return
                // skips the track call at the bottom, that call is made here instead.
                if (view.carType == AirportTransferFragment.carTypes[0]) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                TrackDataAPI.instance()
                    .track("02", "0199.042.001.001")
                PassengerUtils.hideKeyboardForView(v)
                view.carType = AirportTransferFragment.carTypes[0]
                // When isReady is true, the move animator is created if needed and reversed (the
                // transport branch starts it forward), and the address card is swapped for the
                // flight trip layout; otherwise playTransition runs and the flight tips are shown.
                if (view.isReady) {
                    view.updateTypeface()
                    if (view.moveAnimator == null) {
                        view.createMoveAnimator()
                    }
                    view.moveAnimator!!.reverse()
                    view.addressCard!!.visibility = View.GONE
                    view.flightTripLayout!!.visibility = View.VISIBLE
                } else {
                    view.playTransition()
                    view.showFlightTips()
                }
                view.presenter.showTransferIconWords()
            }
            v.id == R.id.tv_airport_transport -> {
                // This is the same early-return guard as the pickup tab, applied to carTypes[1].
                if (view.carType == AirportTransferFragment.carTypes[1]) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                PassengerUtils.hideKeyboardForView(v)
                TrackDataAPI.instance()
                    .track("02", "0199.042.002.001")
                view.carType = AirportTransferFragment.carTypes[1]
                // This mirrors the pickup branch with the move animator playing forward, and
                // showAddressCard runs whether or not isReady is set.
                if (view.isReady) {
                    if (view.moveAnimator == null) {
                        view.createMoveAnimator()
                    }
                    view.moveAnimator!!.start()
                } else {
                    view.playTransition()
                }
                view.showAddressCard()
                view.presenter.showTransferIconWords()
            }
            v.id == R.id.ll_flight_tips -> {
                view.showFlightInput()
            }
            v.id == R.id.cl_address_start -> {
                // In approve mode the click is only tracked and nothing else happens.
                if (view.isApproveMode()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Reversing the height animator and clearing isReady send later tab switches down
                // the playTransition path until something sets isReady again.
                if (view.heightAnimator == null) {
                    view.createHeightAnimator()
                }
                view.heightAnimator!!.reverse()
                view.isReady = false
                view.showFlightInput()
            }
            v.id == R.id.cl_address_end -> {
                if (HookState.hook != null) {
                    when (HookState.mode) {
                        "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                        else -> synchronized(HookState.lock) {
                            HookState.hook = null
                        }
                    }
                }
                val pickupEntity = view.presenter.pickupAddress
                if (pickupEntity != null) {
                    // Resets the left icon (resource id 0) on the entity returned by
                    // presenter.pickupAddress before that entity goes into the config.
                    pickupEntity.setLeftIconResId(0)
                }
                // Builds an express destination-picker config seeded with the pickup entity and
                // its coordinates, both of which stay null when there is no pickup address.
                val config = SmartSetAddressConfig.Builder.instance
                    .setAddressType(AddressType.DESTINATION)
                    .setCarType(CarType.EXPRESS)
                    .setAddressEntity(pickupEntity)
                    .setOriginLatLng(if (pickupEntity != null) pickupEntity.getLatlng() else null)
                    .build()
                // When the origin text is not blank, the pickup address is converted to an
                // AddressVO and stored in homeManager as the origin; a null entity or a null
                // conversion result skips the store.
                if (!TextUtils.isEmpty(view.originAddressText!!.text.toString().trim())) {
                    val addrEntity = view.presenter.pickupAddress
                    if (addrEntity != null) {
                        val addressVO = AddressVO.createFrom(addrEntity)
                        if (addressVO != null) {
                            view.presenter.homeManager.setOriginAddressVO(addressVO)
                        }
                    }
                }
                // Origin text that is empty or all whitespace shows the
                // express_input_flight_number_first toast, and the picker is not opened.
                if (TextUtils.isEmpty(view.originAddressText!!.text.toString().trim())) {
                    PassengerUtils.showShortToast(R.string.express_input_flight_number_first)
                } else {
                    // Looks up the address service through ARouter and opens the picker with the
                    // fragment, the config and the fixed number 34897.
                    ARouter.getInstance().navigation(IAddressArouterService::class.java)
                        .openSmartAddressPicker(view, config, 34897)
                }
            }
            v.id == R.id.ll_pick_time -> {
                TrackDataAPI.instance()
                    .track("02", "0199.042.001.003")
                val presenter = view.presenter
                if (HookState.hook != null) {
                    when (HookState.mode) {
                        "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                        else -> synchronized(HookState.lock) {
                            HookState.hook = null
                        }
                    }
                }
                // The wheel is built only while the presenter has a view, and extraLabels must be
                // non-null or the !! below throws.
                if (presenter.view != null) {
                    val airportTransferView = presenter.view!!
                    val flightMinutes = presenter.flightMinutes
                    val labels = presenter.extraLabels
                    if (HookState.hook != null) {
                        when (HookState.mode) {
                            "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                            else -> synchronized(HookState.lock) {
                                HookState.hook = null
                            }
                        }
                    }
                    // The wheel lists extraLabels and passes the selected index to
                    // PickupTimeSelectListener, which indexes flightMinutes, so the two lists must
                    // line up position for position.
                    val picker = WheelPicker(
                        airportTransferView.context!!, airportTransferView.getString(R.string.pickup_select_book_time),
                        labels!!, false,
                        PickupTimeSelectListener(
                            airportTransferView, flightMinutes
                        )
                    )
                    picker.show()
                }
            }
            v.id == R.id.iv_airport_number_delete -> {
                // Empties the flight number input without starting a search.
                view.flightNumberInput!!.setText("")
            }
            v.id == R.id.iv_confirm_number_point -> {
                PassengerUtils.hideKeyboardForView(v)
                // Trims every char up to a space, control characters included, then upper-cases
                // with the default locale, so " mu5101 " becomes "MU5101"; the result depends on
                // locale rules such as the Turkish dotted I.
                view.searchFlight(view.flightNumberInput!!.text.toString().trim { it <= ' ' }.uppercase(Locale.getDefault())
                )
            }
            else -> {}
        }
        // Reached after every branch that did not return early, including ids that match none of
        // the cases.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
