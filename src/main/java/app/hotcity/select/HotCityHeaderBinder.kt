/*
 * Binds the top header of the hot-city list: it shows the current location state, wires the
 * relocate and confirm clicks, starts the city-list request while the fragment is flagged as
 * initialized, and builds the three-column hot-city grid. The grid adapter and its container
 * layout are written back into the fragment as searchHelper and searchContainer, which
 * CityListCallback later fills and toggles. The grid is then seeded from the fragment's
 * commonCityData, so cities that arrived before this bind still appear. Headers of any other view
 * type get only the GuardState check.
 */
package app.hotcity.select

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.HeaderFooterAdapter
import app.common.adapter.CommonViewHolder
import app.common.listener.GridSpacingDecoration
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.CityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import guard.GuardState

class HotCityHeaderBinder(
    val hostFragment: SelectHotCityFragment,
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : HeaderFooterAdapter(adapter) {

    override fun bindHeaderHolder(
        holder: CommonViewHolder,
        position: Int,
        viewType: Int,
        item: Any?
    ) {
        // Report to the shared callback for a known mode, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (viewType == R.layout.select_hot_city_item_header_top) {
            holder.setClickListener(R.id.tvRelocation, RetryClickListener(this))
            val cityEntity = item as CityEntity?
            if (cityEntity != null && !TextUtils.isEmpty(cityEntity.citysName)) {
                if (cityEntity.citysName == "定位失败") {
                    holder.setText3(R.id.tvCurrent, cityEntity.citysName)
                    holder.setVisible(R.id.location_city, false)
                } else {
                    holder.setText3(R.id.tvCurrent, "当前定位城市")
                    holder.setVisible(R.id.location_city, true)
                    holder.setText3(R.id.location_city, cityEntity.citysName)
                }
            } else {
                holder.setText3(R.id.tvCurrent, "正在定位中")
                holder.setVisible(R.id.location_city, false)
            }
            var fragment = hostFragment
            val defaultState = SelectHotCityFragment.DEFAULT_STATE
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // CityListCallback clears this flag on a 200 response, so a successful load is not
            // repeated on rebinds; a failed one leaves the flag set, and the next bind asks again.
            if (fragment.isInitialized) {
                val presenter: SelectHotCityPresenter = hostFragment.presenter
                NetRequestHandler.getInstance(null).request(
                    ModelNetMap("common/v1/city/cityList", presenter.netGroup),
                    CityListCallback(presenter)
                )
            }
            holder.setClickListener(
                R.id.location_city,
                ConfirmCityClickListener(this)
            )
            fragment = hostFragment
            // A new adapter is built on every bind and replaces the fragment's searchHelper;
            // context!! throws if the fragment is detached.
            val helper = HotCityGridAdapter(fragment.context!!, ClickBinding(this))
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            fragment.searchHelper = helper
            val recyclerView =
                holder.findView(R.id.recyview_hot_city) as RecyclerView
            fragment = hostFragment
            val layout =
                holder.findView(R.id.ly_hot_city_header) as LinearLayout
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            fragment.searchContainer = layout
            recyclerView.setLayoutManager(
                GridLayoutManager(hostFragment.context, 3)
            )
            // The count check keeps rebinding from stacking a second spacing decoration on the
            // same RecyclerView.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    hashMapOf<String, Int>(
                        "left_decoration" to 4,
                        "right_decoration" to 4
                    )
                )
            )
            // Seeds the new adapter from commonCityData, read back through the fragment's static
            // accessors, then attaches it to the grid.
            SelectHotCityFragment.getSearchHelper(hostFragment)!!
                .replaceData(SelectHotCityFragment.getCommonCityData(hostFragment) as List<Any>)
            recyclerView.setAdapter(SelectHotCityFragment.getSearchHelper(hostFragment))
        }
    }
}
