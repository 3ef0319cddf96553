/*
 * Drives a city-picking screen with two modes: a browsable list of all cities with a pinyin index
 * bar, and a search list filtered from the typed keyword. During setup it binds the views, builds
 * two adapters over the same entity list, attaches the index decoration and index bar, and
 * subscribes to a JSON-backed city source through the presenter. Text typed into the input
 * switches between the two modes and runs an off-main-thread filter whose results go back to the
 * presenter. Companion helpers let outside listener classes read fragment state and open the
 * confirm dialog that sets a common city, whose result arrives through onSetCitySuccess or
 * onSetCityFailed. Most entry points call checkTraceGuard first.
 */
package com.briletia.passenger.module.selecthotcity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.entity.CityEntity
import com.briletia.passenger.module.entity.GetHotCityEntity
import com.briletia.passenger.module.entity.HotCityEntity
import com.briletia.passenger.module.sideindex.IndexBar.widget.HotCityIndexBar
import com.briletia.passenger.service.entity.AddressEntity
import app.common.ScreenUtils2
import app.common.listener.TwoButtonAlertDialog
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.util2.showKeyboard
import app.util2.showShortText
import app.util2.ThrottleFirstTransformer
import app.hotcity.select.HotCityHeaderBinder
import app.hotcity.select.HotCityGridAdapter
import app.hotcity.select.HotCityItemTapListener
import app.hotcity.select.ClearTextClickListener
import app.hotcity.select.BackClickListener
import app.hotcity.select.CityListConsumer
import app.hotcity.select.ConfirmDialogListener
import app.hotcity.select.DialogDismissListener
import app.hotcity.select.ErrorLogConsumer
import app.hotcity.select.HotCityAdapter
import app.hotcity.select.HotCityFilter
import app.hotcity.select.HotCityJsonSource
import app.hotcity.select.HotCityListDisplay
import app.hotcity.select.HotCityParser
import app.hotcity.select.HotCityItemClickListener2
import app.hotcity.select.ThrowableMessageLogger
import app.index.base.PinyinIndexBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import suspension.api.IndexBarDecoration
import guard.GuardState
import java.util.ArrayList

// Reports to the active monitor while the mode is "0".."4", otherwise detaches the monitor.
private fun checkTraceGuard() {
    // Mode and monitor are read outside the lock, which only guards clearing; any mode other than
    // the five listed, null included, falls through and detaches the monitor.
    if (GuardState.monitor != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.monitor!!.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.monitor = null
        }
    }
}

class SelectHotCityFragment : SinglePresenterActivity<SelectHotCityPresenter>(),
    View.OnTouchListener {
    var isInitialized = true
    /**
     * Exposed through getCommonCityData so listener classes outside this class can reach it.
     */
    var commonCityData: MutableList<GetHotCityEntity?> = ArrayList()
    var selectedAddress: AddressEntity? = null
    /**
     * Filled from the "isSetCommonCity" argument during initView2, so it stays false when no
     * arguments bundle is passed.
     */
    var isSetCommonCity: Boolean = false

    var cityDialog: ExSweetAlertDialog? = null

    var layoutManager: LinearLayoutManager? = null
    var allCityAdapter: HotCityHeaderBinder? = null
    var hotCityAdapter: HotCityAdapter? = null

    var sectionList: MutableList<PinyinIndexBean?>? = null
    var hotCityList: MutableList<HotCityEntity?>? = null

    /**
     * Both the all-city adapter and the search adapter are constructed with this same reference
     * during initView2.
     */
    var hotCityEntities: MutableList<HotCityEntity>? = null
    /**
     * The filter in the text watcher runs over this list; while it is null, typing still switches
     * modes but no search runs.
     */
    var searchCityList: MutableList<HotCityEntity>? = null



    //索引组件需要使用
    var indexDecoration: IndexBarDecoration? = null
    var allCityRecyclerView: RecyclerView? = null//全部城市列表
    var currentCity: CityEntity = CityEntity()

    var indexBar: HotCityIndexBar? = null
    var sideBarHint: TextView? = null//显示用户正在指向的索引


    var currentCityView: TextView? = null
    var cityNameInput: EditText? = null
    var cancelButton: TextView? = null
    var allCityGroup: FrameLayout? = null
    var searchCityGroup: FrameLayout? = null

    var searchRecyclerView: RecyclerView? = null

    var currentCityName: String? = null
    var searchHelper: HotCityGridAdapter? = null
    var searchAdapter: HotCityAdapter? = null
    var searchContainer: LinearLayout? = null

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkTraceGuard()
        checkTraceGuard()
        currentCityView = view.findViewById(R.id.current_city)
        cityNameInput =
            view.findViewById(R.id.input_city_name)
        cancelButton =
            view.findViewById(R.id.cancel_button)
        allCityGroup =
            view.findViewById(R.id.view_group_all_city)
        searchCityGroup =
            view.findViewById(R.id.view_group_serach_city)
        allCityRecyclerView =
            view.findViewById(R.id.all_city_recycler_view)

        // The same manager is handed to the index bar below, so the bar and the list scroll
        // through one layout manager.
        layoutManager = LinearLayoutManager(context)
        allCityRecyclerView?.layoutManager = layoutManager

        //索引条
        indexBar = view.findViewById(R.id.indexBar)
        sideBarHint =
            view.findViewById(R.id.tvSideBarHint)

        searchRecyclerView =
            view.findViewById(R.id.search_recycler_view)
        // Starts in DETAIL_ADDRESS, so the all-city group is visible and the search group hidden
        // until text is typed.
        showInputState(InputState.DETAIL_ADDRESS)
        checkTraceGuard()
        val bundle = arguments
        if (bundle != null) {
            this.isSetCommonCity = bundle.getBoolean("isSetCommonCity", false)
        }
        sectionList = ArrayList()
        hotCityList = ArrayList()
        // Adding an empty list leaves sectionList empty at this point.
        sectionList?.addAll(ArrayList())

        // 设置适配器
        hotCityAdapter =
            HotCityAdapter(context!!, R.layout.t3_recy_item_select_city, hotCityEntities)

        allCityAdapter =
            HotCityHeaderBinder(this, hotCityAdapter!!)

        // Position 0 is a header bound to currentCity, which sits ahead of the city rows.
        allCityAdapter?.setHeaderItem(0, R.layout.select_hot_city_item_header_top, currentCity)

        allCityRecyclerView?.adapter = allCityAdapter

        //索引条部分
        allCityRecyclerView?.addItemDecoration(
            IndexBarDecoration(context, sectionList).also {
                this.indexDecoration = it
                // 36dp is converted to pixels for the current screen density before the decoration
                // uses it.
                it!!.headerHeight =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        36f,
                        resources.displayMetrics
                    ).toInt()
                // bgColor and textColor are set on the IndexBarDecoration type rather than on this
                // instance, so they apply to every decoration of that type.
                IndexBarDecoration.bgColor = -0x80704
                val textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    12f,
                    resources.displayMetrics
                ).toInt()
                it!!.textView.textSize = textSize.toFloat()
                IndexBarDecoration.textColor =
                    ContextCompat.getColor(context!!, R.color.color_text_A5A7AD)
                // Offset is the adapter's item count minus the hot-city count; for example, 1
                // reported item with an empty hotCityList gives an offset of 1.
                it!!.offset = allCityAdapter!!.itemCount - hotCityList!!.size
            }
        )

        allCityRecyclerView?.addItemDecoration(DividerItemDecoration(context, LinearLayout.VERTICAL))
        val bar = indexBar!!
        bar.hintTextView = sideBarHint
        bar.isShowing = false
        bar.show()
        bar.layoutManager = layoutManager
        // Uses the same subtraction as the decoration offset, so both are computed from the counts
        // at setup time.
        bar.indexCount = allCityAdapter!!.itemCount - hotCityList!!.size

        presenter.loadHotCities()

        val presenter = presenter
        val disposables = presenter.disposables
        // Each value emitted by HotCityJsonSource is mapped by HotCityParser before reaching
        // CityListConsumer; errors go to ThrowableMessageLogger instead.
        val observable = Observable.create(HotCityJsonSource)
            .map(HotCityParser)
        val presenterView = presenter.view
        checkTraceGuard()
        // Adding the subscription to the presenter's disposables ties its lifetime to the other
        // subscriptions the presenter tracks.
        disposables.add(
            observable
                .compose(ThrottleFirstTransformer(presenterView))
                .subscribe(
                    CityListConsumer(
                        presenter
                    ), ThrowableMessageLogger
                )
        )

        // Lets onTouch hide the keyboard whenever the all-city list is touched.
        this.allCityRecyclerView?.setOnTouchListener(this)

        // The two adapters get different click listeners: this one for the full list,
        // HotCityItemTapListener for search results.
        hotCityAdapter?.listener = HotCityItemClickListener2(this)
        //搜索
        searchAdapter =
            HotCityAdapter(context!!, R.layout.t3_recy_item_select_city, hotCityEntities)
        searchRecyclerView?.layoutManager = LinearLayoutManager(context)
        searchRecyclerView?.adapter = searchAdapter
        searchAdapter?.listener = HotCityItemTapListener(this)

        initListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        checkTraceGuard()
        // Cancel is handled by BackClickListener, and tapping the current-city view is handled by
        // ClearTextClickListener.
        cancelButton!!.setOnClickListener(BackClickListener(this@SelectHotCityFragment))
        currentCityView!!.setOnClickListener(ClearTextClickListener(this@SelectHotCityFragment))
        cityNameInput!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                checkTraceGuard()
                // Any non-empty text, even spaces only, switches to CITY_NAME mode before
                // filtering.
                if (editable.isNotEmpty()) {
                    setInputState(this@SelectHotCityFragment, InputState.CITY_NAME)
                    val presenter = this@SelectHotCityFragment.presenter
                    // Trims every character at or below a space from both ends, so "  abc "
                    // becomes "abc".
                    val keyword = editable.toString().trim { it <= ' ' }
                    checkTraceGuard()
                    val cities = searchCityList
                    checkTraceGuard()
                    // Only one filter subscription is tracked at a time: the previous keyword's
                    // subscription is removed from the set before the new one is stored.
                    val previous = presenter.cityDisposable
                    if (previous != null) {
                        presenter.disposables.remove(previous)
                    }
                    if (cities != null) {
                        // Filtering runs on the io scheduler, toList gathers the matches into one
                        // list, and the result is delivered on the main thread to
                        // HotCityListDisplay.
                        val disposable = Observable.fromIterable(cities)
                            .filter(HotCityFilter(presenter, keyword)).toList()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HotCityListDisplay(presenter), ErrorLogConsumer)
                        presenter.cityDisposable = disposable
                        presenter.disposables.add(disposable)
                    }

                } else {
                    // Returning to DETAIL_ADDRESS only swaps the two groups; the input and
                    // current-city visibility set by CITY_NAME are left as they are.
                    setInputState(this@SelectHotCityFragment, InputState.DETAIL_ADDRESS)
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                checkTraceGuard()
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                checkTraceGuard()
            }
        })
        allCityRecyclerView!!.setOnTouchListener(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_select_hot_city

    /**
     * Hides the keyboard before finishing the host activity, and returns true so the back press
     * counts as handled.
     */
    override fun onBackPressedImpl(): Boolean {
        checkTraceGuard()
        PassengerUtils.hideKeyboardForView(cityNameInput)
        activity!!.finish()
        return true
    }


    /**
     * Returns false so the touch is not consumed and the list still scrolls after the keyboard is
     * hidden.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        checkTraceGuard()
        if (view === allCityRecyclerView) {
            PassengerUtils.hideKeyboardForView(cityNameInput)
        }
        return false
    }

    /**
     * A null or empty message falls back to the generic failure string; nothing is shown once the
     * activity is gone.
     */
    fun onSetCityFailed(message: String?) {
        if (activity != null) {
            PassengerUtils.showShortText(
                if (TextUtils.isEmpty(message)) getString(R.string.address_set_common_city_failed) else message
            )
        }
    }

    /**
     * The activity is finished first and the success toast is shown after; both are skipped when
     * no activity is attached.
     */
    fun onSetCitySuccess() {
        if (activity != null) {
            activity!!.finish()
            PassengerUtils.showShortText(getString(R.string.address_set_common_city_success))
        }
    }

    /**
     * Only CITY_NAME takes the first branch; DETAIL_ADDRESS and null both fall through to showing
     * the all-city group.
     */
    fun showInputState(inputState: InputState?) {
        checkTraceGuard()
        if (inputState == InputState.CITY_NAME) {
            currentCityView!!.visibility = View.GONE
            cityNameInput!!.visibility = View.VISIBLE
            searchCityGroup!!.visibility = View.VISIBLE
            allCityGroup!!.visibility = View.GONE
            // Focus is requested before showKeyboard so the keyboard opens against the input.
            cityNameInput!!.requestFocus()
            cityNameInput!!.isFocusableInTouchMode = true
            PassengerUtils.showKeyboard(cityNameInput)
            return
        }
        searchCityGroup!!.visibility = View.GONE
        allCityGroup!!.visibility = View.VISIBLE
    }

    enum class InputState {
        CITY_NAME, DETAIL_ADDRESS
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        /**
         * These static accessors expose fragment fields to listener classes that only hold the
         * instance.
         */
        @JvmStatic
        fun getSearchHelper(instance: SelectHotCityFragment): HotCityGridAdapter? {
            checkTraceGuard()
            return instance.searchHelper
        }

        @JvmStatic
        fun getCommonCityData(instance: SelectHotCityFragment): MutableList<GetHotCityEntity?> {
            checkTraceGuard()
            return instance.commonCityData
        }

        @JvmStatic
        fun getIsSetCommonCity(instance: SelectHotCityFragment): Boolean {
            checkTraceGuard()
            return instance.isSetCommonCity
        }

        /**
         * Builds and shows a two-button confirm dialog for one city, replacing any dialog that is
         * already showing.
         */
        @JvmStatic
        fun showSetCommonCityDialog(
            fragment: SelectHotCityFragment,
            cityName: String?,
            adCode: String?
        ) {
            checkTraceGuard()
            checkTraceGuard()
            // Both values are required; for example, a city name with a null adCode returns
            // without building a dialog.
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(adCode)) return


            // A stored dialog that is no longer showing is not dismissed here; it is simply
            // overwritten below.
            if (fragment.cityDialog != null && fragment.cityDialog!!.isShowing) {
                fragment.cityDialog!!.dismiss()
                fragment.cityDialog = null
            }

            // The city name is substituted into the format resource to build the dialog title.
            val format =
                String.format(fragment.getString(R.string.address_set_common_city), cityName)
            val confirmDialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                fragment.context!!,
                format,
                "",
                fragment.getString(R.string.address_set_other),
                fragment.getString(R.string.common_sure)
            )
            // The dialog is built with empty content, so the content view is hidden and only the
            // title carries the question.
            confirmDialog.setVisibility(
                com.briletia.passenger.base.R.id.dialog_content,
                View.GONE
            )
            confirmDialog.setListener(
                com.briletia.passenger.base.R.id.dialog_cancel_button,
                DialogDismissListener
            )
            // Confirming passes the non-null name and adCode to ConfirmDialogListener; the earlier
            // empty check guarantees the non-null assertions hold.
            confirmDialog.setListener(
                com.briletia.passenger.base.R.id.dialog_confirm_button,
                ConfirmDialogListener(fragment, cityName!!, adCode!!)
            )
            fragment.cityDialog = confirmDialog
            val titleView = confirmDialog.findViewById<View?>(R.id.dialog_title)
            // The title is allowed to wrap onto several lines, centred, with 5dp of horizontal
            // padding and its vertical padding left unchanged.
            if (titleView != null && titleView is TextView) {
                titleView.setSingleLine(false)
                titleView.gravity = Gravity.CENTER
                titleView.setPadding(
                    ScreenUtils2.dpToPx(
                        fragment.context,
                        5f
                    ),
                    titleView.paddingTop,
                    ScreenUtils2.dpToPx(
                        fragment.activity,
                        5f
                    ),
                    titleView.paddingBottom
                )
            }
            fragment.cityDialog!!.show()
        }

        @JvmStatic
        fun getCommonCity(instance: SelectHotCityFragment): AddressEntity? {
            checkTraceGuard()
            return instance.selectedAddress
        }

        @JvmStatic
        fun setInputState(instance: SelectHotCityFragment, state: InputState?) {
            checkTraceGuard()
            instance.showInputState(state)
        }


    }
}
