/*
 * Shows a pinyin-sorted list of cities with sticky section titles and a side index bar, and hands
 * the chosen city back either as a map event or as an activity result. initView2 reads the launch
 * arguments, wires the views, both adapters, the decoration and the index bar, and only then asks
 * the presenter to load cities. setCityList takes a loaded list, refills three shared lists in
 * place and refreshes the adapter, index bar and decoration together. Item taps reach
 * onCitySelected, where fromType decides between posting a map event and returning an Intent
 * result.
 */
package app.selectcity.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.entity.event.MapEvent
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import com.briletia.passenger.module.sideindex.IndexBar.widget.IndexBar
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.address.HeaderFooterAdapter
import app.index.base.PinyinIndexBean
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.util2.showKeyboard
import index.tag.InlinePinyinSorter
import suspension.api.SuspensionDecoration

class SelectCityFragment() : SinglePresenterActivity<T3SelectCityPresenter>(),
    View.OnTouchListener {
    lateinit var searchInput: EditText
    lateinit var deleteButton: View
    lateinit var emptyView: View
    lateinit var dataView: View
    lateinit var cityRecyclerView: RecyclerView
    lateinit var cityListAdapter: HeaderFooterAdapter
    lateinit var sectionAdapter: CityListAdapter
    lateinit var layoutManager: LinearLayoutManager
    var selectedAddress: AddressEntity? = null
    var mapService: IMapArouterService? = null
    var addressType: AddressType? = null
    lateinit var suspensionDecoration: SuspensionDecoration
    lateinit var indexBar: IndexBar
    lateinit var sideBarHint: TextView
    /**
     * Holds HOME only until initView2 overwrites it from the FROM_TYPE argument.
     */
    var fromType: CityChooseFromType? = CityChooseFromType.HOME
    /**
     * The same list object is given to SuspensionDecoration when it is built and later to the
     * index bar, so setCityList clears and refills it rather than replacing it.
     */
    val cityItems: MutableList<PinyinIndexBean?> = ArrayList<PinyinIndexBean?>()
    /**
     * Holds the rows handed to sectionAdapter in setCityList; allCities keeps the full loaded set.
     */
    val searchResults: MutableList<T3BusinessLineCityEntity> =
        java.util.ArrayList<T3BusinessLineCityEntity>()
    val allCities: MutableList<T3BusinessLineCityEntity> =
        java.util.ArrayList<T3BusinessLineCityEntity>()

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // FROM_TYPE is an ordinal into CityChooseFromType.entries: a missing key reads as 0 and
        // picks the first entry, an out-of-range value throws, and missing arguments throw at the
        // !!.
        val fromValue: Int = getArguments()!!.getInt("FROM_TYPE")
        fromType = CityChooseFromType.entries.toTypedArray()[fromValue]
        val mode: CarType? = getArguments()!!.getSerializable("CAR_TYPE") as CarType?
        addressType =
            getArguments()!!.getSerializable("ADDRESS_TYPE") as AddressType?
        mapService = ARouter.getInstance().navigation<IMapArouterService?>(IMapArouterService::class.java)

        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(FinishActivityClick(this))
        searchInput = view.findViewById<EditText>(R.id.input_city_name)
        deleteButton = view.findViewById<View>(R.id.input_city_delete)
        emptyView = view.findViewById<View>(R.id.view_empty)
        dataView = view.findViewById<View>(R.id.view_data)
        cityRecyclerView = view.findViewById<RecyclerView>(R.id.open_city_recycler_view)
        layoutManager = LinearLayoutManager(context)
        cityRecyclerView.setLayoutManager(layoutManager)
        cityRecyclerView.setOnTouchListener(this)

        this.sectionAdapter = CityListAdapter(context)
        this.cityListAdapter = CityHeaderBinder(this, sectionAdapter)
        // The header sits at adapter position 0 and is built with selectedAddress, which nothing
        // earlier in this method assigns.
        cityListAdapter!!.setHeaderItem(
            0,
            R.layout.select_open_city_item_header_top,
            this.selectedAddress
        )
        cityRecyclerView.setAdapter(cityListAdapter)
        // Title height is 36dp converted to pixels, so at a density of 3 it becomes 108 px; the
        // text size below is 12sp scaled the same way.
        val mDecoration: SuspensionDecoration =
            SuspensionDecoration(getContext(), this.cityItems)
        this.suspensionDecoration = mDecoration
        val parent: RecyclerView = this.cityRecyclerView!!
        mDecoration.setTitleHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                getResources().getDisplayMetrics()
            ).toInt()
        )
        // backgroundColor and textColor are set through the class rather than through mDecoration,
        // so they apply to every SuspensionDecoration, not only this one.
        SuspensionDecoration.backgroundColor = -526084
        val textSize: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            getResources().getDisplayMetrics()
        ).toInt()
        mDecoration.textPaint.setTextSize(textSize.toFloat())
        SuspensionDecoration.textColor =
            ContextCompat.getColor(getContext()!!, R.color.color_text_A5A7AD)
        // The decoration and the index bar below both take cityListAdapter.getTitles(), which
        // keeps sticky titles and side tags in step.
        mDecoration.setTitles(this.cityListAdapter!!.getTitles())
        parent.addItemDecoration(mDecoration)

        // Orientation 1 is DividerItemDecoration.VERTICAL, giving a divider between rows.
        cityRecyclerView.addItemDecoration(DividerItemDecoration(getContext(), 1))
        this.sideBarHint = view.findViewById<TextView>(R.id.tvSideBarHint)
        val indexBar: IndexBar = view.findViewById<IndexBar>(R.id.indexBar)
        this.indexBar = indexBar
        indexBar.setSideBarHint(this.sideBarHint!!)
        indexBar.setShowIndexTags(true)
        indexBar.setup()
        // The index bar shares the list's layoutManager, which is what lets it move the list when
        // a tag is picked.
        indexBar.setLayoutManager(layoutManager!!)
        indexBar.setTitles(this.cityListAdapter!!.getTitles())
        // The click listener is registered under key 0 of sectionAdapter.
        sectionAdapter!!.setItemClickListener(
            0,
            CarTypeItemClickListener(this)
        )

        deleteButton.setOnClickListener(ClearSearchClick(this))
        // Focus is requested before the keyboard is shown so the keyboard attaches to searchInput.
        searchInput!!.requestFocus()
        searchInput!!.setFocusableInTouchMode(true)
        PassengerUtils.showKeyboard(searchInput!!)
        searchInput!!.addTextChangedListener(CitySearchWatcher(this))
        // A pass point or destination gets its own hint; any other addressType, including null,
        // gets the origin hint.
        searchInput!!.setHint(if (this.addressType == AddressType.ADDRESS_PASS) getResources().getString(
                R.string.select_city_edit_pass_point_hint
            ) else if (this.addressType == AddressType.DESTINATION) getResources().getString(
                R.string.select_city_edit_dest_hint
            ) else getResources().getString(R.string.select_city_edit_origin_hint)
        )
        // setCityList reads indexBar, sectionAdapter and suspensionDecoration, so the load stays
        // after all of them are assigned above.
        this.presenter!!.initCityList(this.addressType)
    }

    override fun getLayoutId(): Int = R.layout.t3_fragment_select_city

    override fun onBackPressedImpl(): Boolean {
        // Returns true to mark back as handled after hiding the keyboard and finishing the host
        // activity.
        PassengerUtils.hideKeyboardForView(searchInput!!)
        getActivity()!!.finish()
        return true
    }

    /**
     * Returning false lets the RecyclerView still scroll; the touch is only used to close the
     * keyboard.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (view === cityRecyclerView) {
            PassengerUtils.hideKeyboardForView(searchInput!!)
        }
        return false
    }


    /**
     * A null item is ignored; any other city ends in saveSelectedCityHistory, plus either a HOME
     * branch or a result branch.
     */
    fun onCitySelected(
        position: Int,
        view: View?,
        item: T3BusinessLineCityEntity?
    ) {
        val selectedCity = item ?: return
        // HOME with a center posts a map event and finishes; without a center, the presenter
        // resolves the city by name and codes, and this activity stays open.
        if (this.fromType == CityChooseFromType.HOME) {
            val latLngText = selectedCity.center
            if (latLngText != null) {
                // center is read as longitude first, then latitude: "121.47,31.23" gives longitude
                // 121.47 and latitude 31.23; dropLastWhile drops trailing empty parts, and a value
                // with no comma throws at index 1.
                val latLng = latLngText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val longitude = latLng[0].toDouble()
                val latitude = latLng[1].toDouble()
                val mapService = this.mapService
                mapService?.postMapEvent(
                    MapEvent(
                        308,
                        T3LatLng(latitude, longitude),
                        selectedCity.amapCityCode,
                        selectedCity.cityCode
                    )
                )
                getActivity()!!.finish()
            } else {
                val cityName = selectedCity.cityName
                this.presenter!!.getCityLatLngWithAddressForAnyWhere(
                    cityName,
                    selectedCity.amapCityCode,
                    selectedCity.cityCode
                )
            }
        } else {
            // The result always carries name, amapCityCode and cityCode; SELECT_LAT_LNG and the
            // map event are added only when center is present.
            val result = Intent()
            result.putExtra("SELECT_CITY_RESULT", selectedCity.cityName)
            result.putExtra("SELECT_CITY_CODE_RESULT", selectedCity.amapCityCode)
            result.putExtra("SELECT_AREA_CODE_RESULT", selectedCity.cityCode)
            val latLngText = selectedCity.center
            if (latLngText != null) {
                val latLng = latLngText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val longitude = latLng[0].toDouble()
                val latitude = latLng[1].toDouble()
                result.putExtra("SELECT_LAT_LNG", T3LatLng(latitude, longitude) as Parcelable)

                // This event carries an extra true flag that the HOME branch omits.
                mapService?.postMapEvent(
                    MapEvent(
                        308,
                        T3LatLng(latitude, longitude),
                        selectedCity.amapCityCode,
                        selectedCity.cityCode,
                        true
                    )
                )
            }
            // RESULT_OK must be set before finish() so the caller receives the Intent.
            getActivity()!!.setResult(Activity.RESULT_OK, result)
            getActivity()!!.finish()
        }
        // finish() does not stop this method, so the history is saved on every non-null path,
        // including after the activity has finished.
        this.presenter!!.saveSelectedCityHistory(selectedCity, addressType)
    }

    /**
     * Null or empty data leaves all three lists untouched but still switches to the empty view.
     */
    fun setCityList(data: List<T3BusinessLineCityEntity>?) {
        if (data != null && !data.isEmpty()) {
            // The index bar's data helper is cast to InlinePinyinSorter, which throws if it is
            // another type; data is sorted before it is copied, so the order carries into all
            // three lists.
            val sorter = this.indexBar!!.getDataHelper() as InlinePinyinSorter

            sorter.sortByPinyin(data)
            allCities!!.clear()
            cityItems!!.clear()
            this.searchResults!!.clear()

            // After these copies allCities, searchResults and cityItems hold the same elements in
            // the same order.
            allCities.addAll(data)
            searchResults.addAll(allCities)
            cityItems.addAll(searchResults)
            this.sectionAdapter!!.replaceData(searchResults)
            cityListAdapter!!.notifyDataSetChanged()
            this.indexBar!!.setDataList(cityItems)
            this.indexBar!!.invalidate()
            this.suspensionDecoration!!.setItems(cityItems)
        }

        // The size check matches the non-empty branch above, so data view and list contents change
        // together.
        updateEmptyState(data != null && data.size > 0)
    }



    /**
     * Exactly one of emptyView and dataView is visible after each call.
     */
    fun updateEmptyState(hasData: Boolean) {
        if (hasData) {
            emptyView!!.setVisibility(View.GONE)
            dataView!!.setVisibility(View.VISIBLE)
        } else {
            emptyView!!.setVisibility(View.VISIBLE)
            dataView!!.setVisibility(View.GONE)
        }
    }

    companion object {
        const val DEFAULT_FLAG = false

        @JvmStatic
        fun dispatchCityClick(fragment: SelectCityFragment, position: Int, view: View?, item: T3BusinessLineCityEntity?) {
            fragment.onCitySelected(position, view, item)
        }
    }
}
