/*
 * Binds the sticky header of the city picker, showing the located city and up to three recent
 * cities and wiring their clicks. Tapping the located city does one of two things: from the home
 * screen it posts a map event, otherwise it returns the city, codes and coordinates as an activity
 * result. The activity finishes in both cases. The recent list is read from the presenter's
 * cityHelper under a key chosen by the fragment's addressType, and is also stored on
 * presenter.cityList. The shared EventProbe check of mode and callback runs between these steps.
 */
package app.selectcity.ui

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.common.map.entity.T3LatLng
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.entity.event.MapEvent
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.service.entity.AddressType
import app.address.HeaderFooterAdapter
import app.common.adapter.CommonViewHolder
import app.selectcity.ui.EventProbe.State.callback
import app.selectcity.ui.EventProbe.State.lock
import app.selectcity.ui.EventProbe.State.mode
import java.util.Objects

/**
 * 吸附区域（定位城市+历史城市）绑定器
 */
open class CityHeaderBinder(
    @JvmField val fragment: SelectCityFragment,
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
) : HeaderFooterAdapter(adapter) {
    /**
     * Only the header type below is bound, and any other type passes through with just the probe
     * check. Once the probe clears callback, the later probe blocks here skip until something sets
     * it again.
     */
    override fun bindHeaderHolder(holder: CommonViewHolder, position: Int, type: Int, item: Any?) {
        // 探针：模式为 0~4 时通知回调，否则清除回调
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        if (type == R.layout.select_open_city_item_header_top) {
            val selectedAddress = fragment.selectedAddress
            // TextUtils.isEmpty treats both null and "" as empty, so a missing city hides the
            // whole location group.
            if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.city)) {
                holder!!.setVisible(R.id.location_city_group, true)
                holder.setText3(R.id.location_city, selectedAddress.city)
            } else {
                holder!!.setVisible(R.id.location_city_group, false)
            }
            // The listener is set even when the group is hidden, and it reads
            // fragment.selectedAddress again at click time rather than the value seen at bind
            // time.
            holder.setClickListener(R.id.location_city_group) { view ->
                callback?.let {
                    if (mode in listOf("0", "1", "2", "3", "4")) {
                        it.onEvent(arrayOf(1))
                    } else {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
                // With no address at click time, only the click is tracked and the activity stays
                // open.
                if (fragment.selectedAddress == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setClickListener
                }
                callback?.let {
                    if (mode in listOf("0", "1", "2", "3", "4")) {
                        it.onEvent(arrayOf(1))
                    } else {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
                if (fragment.fromType === CityChooseFromType.HOME) {
                    // The safe call skips the event when mapService is null, but the activity is
                    // still finished below.
                    fragment.mapService?.postMapEvent(
                        MapEvent(
                            308,
                            T3LatLng(
                                fragment.selectedAddress!!.getLat(),
                                fragment.selectedAddress!!.getLng()
                            ),
                            fragment.selectedAddress!!.getCityCode(), fragment.selectedAddress!!.getAdCode()
                        )
                    )
                } else {
                    val intent = Intent()
                    intent.putExtra("SELECT_CITY_RESULT", fragment.selectedAddress!!.getCity())
                    intent.putExtra("SELECT_CITY_CODE_RESULT", fragment.selectedAddress!!.getCityCode())
                    intent.putExtra("SELECT_AREA_CODE_RESULT", fragment.selectedAddress!!.getAdCode())
                    intent.putExtra(
                        "SELECT_LAT_LNG",
                        T3LatLng(
                            fragment.selectedAddress!!.getLat(),
                            fragment.selectedAddress!!.getLng()
                        ) as Parcelable
                    )
                    // activity!! throws if the fragment is no longer attached when the click
                    // arrives.
                    fragment.activity!!.setResult(Activity.RESULT_OK, intent)
                }
                // This runs on both branches, so a home-screen pick also closes the picker; the
                // click is tracked after finish is requested.
                fragment.activity!!.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            val presenter = fragment.presenter
            callback?.let {
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    it.onEvent(arrayOf(1))
                } else {
                    synchronized(lock) {
                        callback = null
                    }
                }
            }
            val addressType = fragment.addressType
            // Throws NullPointerException before any history lookup if the fragment has no
            // presenter.
            Objects.requireNonNull(presenter)
            val cityList: List<T3BusinessLineCityEntity>?
            if (addressType !== AddressType.DESTINATION && addressType !== AddressType.ADDRESS_PASS) {
                cityList = presenter.cityHelper.getList(
                    "T3SelectCityPresenter#HISTORY_CITY",
                    BusinessLineCityToken(presenter).type
                )
                presenter.cityList = cityList
            } else {
                cityList = presenter.cityHelper.getList(
                    "T3SelectCityPresenter#HISTORY_CITY_ALL",
                    BusinessLineCityPresenterToken(presenter).type
                )
                presenter.cityList = cityList
            }
            // Fills up to three slots; for a list of two, slots 1 and 2 show names, and slot 3
            // becomes INVISIBLE with empty text, keeping its space. Each click listener gets the
            // whole list.
            if (cityList != null && cityList.size > 0) {
                holder.setVisible(R.id.history_city_group, true)
                holder.setVisible(R.id.tv_recent_history, true)
                holder.findView<View>(R.id.tv_history_city1).visibility = View.VISIBLE
                holder.setText3(R.id.tv_history_city1, cityList[0].cityName)
                holder.setClickListener(
                    R.id.tv_history_city1,
                    CityPickFirstClick(this, cityList)
                )
                holder.findView<View>(R.id.tv_history_city2)
                    .setVisibility(if (cityList.size > 1) View.VISIBLE else View.INVISIBLE)
                holder.setText3(
                    R.id.tv_history_city2,
                    if (cityList.size > 1) cityList[1].cityName else ""
                )
                holder.setClickListener(
                    R.id.tv_history_city2,
                    CityPickSecondClick(this, cityList)
                )
                holder.findView<View>(R.id.tv_history_city3)
                    .setVisibility(if (cityList.size > 2) View.VISIBLE else View.INVISIBLE)
                holder.setText3(
                    R.id.tv_history_city3,
                    if (cityList.size > 2) cityList[2].cityName else ""
                )
                holder.setClickListener(
                    R.id.tv_history_city3,
                    CityPickThirdClick(this, cityList)
                )
            } else {
                // A null or empty history hides both the group and its label.
                holder.setVisible(R.id.history_city_group, false)
                holder.setVisible(R.id.tv_recent_history, false)
            }
        }
    }
}
