/*
 * A LinearLayout that shows a grid of shortcut addresses, a history list and a search-result list.
 * It also receives the click callbacks of all three adapters. Each click is passed on to an
 * OnAddressItemClickListener, and for each click or list update a tracking event is sent that is
 * chosen by addressType and by whether the entry is a personalized point. The constructors call
 * initView, which builds the history and search lists; setupShortcutList must run before any
 * shortcut method. setState decides which section is visible.
 */
package com.briletia.passenger.module.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.common.ui.CommonAddressAdapter
import address.history.AddressHistoryAdapter
import address.history.AddressSearchAdapter
import app.address.listeners.HistorySearchViewTouchHandler
import app.address.listeners.HistorySearchViewTouchListener
import app.order.util.ActivityNavigator
import app.callback2.ServiceRouter
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType

/**
 * Address list view: shortcut addresses, history and search results.
 */
open class HistorySerchAddressListView : LinearLayout, CommonAddressAdapter.OnItemClickListener, AddressHistoryAdapter.ItemActionListener, AddressSearchAdapter.OnAddressClickListener {

    /**
     * Set in both constructors before initView runs, because initView inflates the layout and
     * creates the adapters with it.
     */
    private lateinit var context:Context
    lateinit var stateView: AddressStateView

    /**
     * shortCutAdapter is assigned only in setupShortcutList, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shortCutRecyclerView: RecyclerView//地址快捷方式
    lateinit var shortCutAdapter:CommonAddressAdapter

    /**
     * historyLayout and searchLayout are the containers that setState shows and hides;
     * isSearchShown reads searchLayout's visibility.
     */
    lateinit var historyLayout:View
    lateinit var historyRecyclerView: RecyclerView //历史
    lateinit var historyAdapter:AddressHistoryAdapter

    lateinit var searchLayout:View
    lateinit var searchRecyclerView:RecyclerView
    lateinit var searchAdapter: AddressSearchAdapter


    /**
     * When this is null, onItemClick and onAddressClick return at once and send no tracking event.
     */
    @JvmField
    var itemClickListener: OnAddressItemClickListener? = null
    /**
     * Used only on the position 2 path of onItemClick2.
     */
    @JvmField
    var keyBoardListener: OnKeyBoardListener? = null

    /**
     * Chooses the tracking codes in every click and exposure method; a value other than ORIGIN,
     * DESTINATION or ADDRESS_PASS sends nothing.
     */
    @JvmField
    var addressType = AddressType.ORIGIN //地址类别

    /**
     * Both constructors take an AttributeSet, so the view can be inflated from XML; each stores
     * the context and then builds the child views.
     */
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        this.context = context
        initView()
    }

    constructor(context: Context,  attributes: AttributeSet?, defStyleAttr:Int) : super(context, attributes, defStyleAttr){
        this.context = context
        initView()
    }


    /**
     * Reports the click with fromSearch set to false, then tracks it. For ORIGIN and DESTINATION,
     * personalized points send a plain event, while other entries go through
     * ActivityNavigator.trackAddressClick with 1 for origin, 2 for destination and the position.
     */
    override fun onItemClick(position:Int, addressEntity:AddressEntity) {
        val listener = itemClickListener ?: return
        listener.onItemClick(position, addressEntity, false)
        //点击事件
        if(addressType == AddressType.ORIGIN){
            if (addressEntity.isPerRecomPoint){
                TrackDataAPI.instance().track("02", "0199.011.003.008")
            }else{
                ActivityNavigator.trackAddressClick(addressEntity,"0199.011.003.006",1,position)
            }
        }else if(addressType == AddressType.DESTINATION){
            if (addressEntity.isPerRecomPoint){
                TrackDataAPI.instance().track("02", "0199.005.003.008")
            }else{
                ActivityNavigator.trackAddressClick(addressEntity,"0199.005.003.006",2,position)
            }
        }else if (addressType == AddressType.ADDRESS_PASS){
            if (addressEntity.isPerRecomPoint){
                TrackDataAPI.instance().track("02", "0199.012.002.009")
            }else{
                TrackDataAPI.instance().track("02", "0199.012.002.007")
            }
        }
    }

    /**
     * Position 2 is handled apart from the others: it tracks, then hides the keyboard and the
     * search only if a click listener is set, and then returns. Any other position needs a login
     * first: a logged-out user gets the keyboard hidden and a login check, and onItemAction is
     * called only for a logged-in user.
     */
    override fun onItemClick2(position:Int, addressEntity:AddressEntity?) {
        if (position == 2){
            TrackDataAPI.instance().track("02", "0199.012.001.005")
            if (itemClickListener != null) {
                keyBoardListener?.onKeyBoardHide()
                itemClickListener?.onSearchHide()
            }
            return
        }
        //未登录时收起键盘并去登录
        if (!ServiceRouter.isLoggedIn()) {
            // The keyboard is hidden before the login check, so it does not stay open over the
            // login flow.
            PassengerUtils.hideKeyboardForView(this)
            ServiceRouter.checkLoginState(null)
        }else{
            itemClickListener?.onItemAction(position, addressEntity)
        }
    }

    /**
     * Here the entity must be non-null, because !! throws on null even before the listener check.
     * The click is reported with fromSearch set to true, so the receiver can tell it apart from
     * onItemClick.
     */
    override fun onAddressClick(position:Int, entity:AddressEntity?) {
        val addressEntity = entity!!
        val listener = itemClickListener ?: return
        listener.onItemClick(position, addressEntity, true)
        if(addressType == AddressType.ORIGIN){
            if (addressEntity.isPerRecomPoint){
                //点击事件
                ActivityNavigator.trackAddressClick(addressEntity,"0199.011.003.004",1,position)
            }else{
                //点击事件
                ActivityNavigator.trackAddressClick(addressEntity,"0199.011.003.002",1,position)
            }
        }else if(addressType == AddressType.DESTINATION){
            if (addressEntity.isPerRecomPoint){
                //点击事件
                ActivityNavigator.trackAddressClick(addressEntity,"0199.005.003.004",2,position)
            }else{
                //点击事件
                ActivityNavigator.trackAddressClick(addressEntity,"0199.005.003.002",2,position)
            }
        }else if (addressType == AddressType.ADDRESS_PASS){
            // In ADDRESS_PASS mode, entries with recommendType 5 are not tracked.
            if (addressEntity.recommendType!=5){
                TrackDataAPI.instance().track("02", "0199.012.002.005")
            }
        }
    }

    /**
     * Forwards to onItemExpose with fromSearch set to true; no list data is changed here.
     */
    override fun onDeleteClick(position:Int, addressEntity:AddressEntity) {
        itemClickListener?.onItemExpose(position, addressEntity, true)
    }

    /**
     * 清空搜索结果
     */
    fun clearSearchResult() {
        if (searchAdapter != null) {
            // Passing null to replaceData is how the search list is emptied.
            searchAdapter.replaceData(null)
        }
    }

    /**
     *  展示常用地址集合
     */
    fun setupShortcutList(hasTT:Boolean) {
        // With hasTT there are 2 columns and adapter mode 0; without it there are 3 columns and
        // mode 1. The adapter starts with an empty list until setShortcutAddresses is called.
        shortCutRecyclerView.layoutManager = GridLayoutManager(context,if (hasTT) 2 else 3)
        shortCutAdapter = CommonAddressAdapter(context,this,if (hasTT) 0 else 1)
        shortCutRecyclerView.adapter = shortCutAdapter
        shortCutAdapter.updateAddresses(mutableListOf())
        // The touch listeners on the history and search lists are only installed by this method,
        // so skipping it leaves both lists without them.
        historyRecyclerView.setOnTouchListener(HistorySearchViewTouchListener(this))
        searchRecyclerView.setOnTouchListener(HistorySearchViewTouchHandler(this))
    }

    /**
     * Inflates into this view as the root, so the layout's children become children of this
     * LinearLayout. History and search get vertical LinearLayoutManagers, and the shortcut grid is
     * left to setupShortcutList.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_history_search_address_list, this)
        stateView = findViewById(R.id.state_view)
        shortCutRecyclerView = findViewById(R.id.short_cut_set_recycler_view)
        historyLayout = findViewById(R.id.ly_history)
        historyRecyclerView = findViewById(R.id.history_address_recycler_view) //历史
        historyRecyclerView.layoutManager = (LinearLayoutManager(context))
        historyAdapter = AddressHistoryAdapter(context, this)
        historyRecyclerView.adapter = historyAdapter

        searchLayout = findViewById(R.id.ly_search_address)
        searchRecyclerView = findViewById(R.id.amap_search_address_recycler_view)
        searchRecyclerView.layoutManager = (LinearLayoutManager(context))
        searchAdapter = AddressSearchAdapter(context, this, true)
        searchRecyclerView.adapter = searchAdapter
    }

    /**
     * Returns the first shortcut of type 1 whose adCode and address are both non-empty, or null.
     * Example: for [type 0 complete, type 1 with empty adCode, type 1 complete], the third entry
     * is returned.
     */
    fun getCompany(): AddressEntity? {
        if (shortCutAdapter?.dataList != null) {
            for (addr in shortCutAdapter.dataList) {
                if (!TextUtils.isEmpty(addr.adCode) && !TextUtils.isEmpty(addr.address)) {
                    if (addr.type == 1) {
                        return addr
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the history adapter's current list as it is.
     */
    fun getHistoryResult(): List<AddressEntity>? {
        return historyAdapter.dataList
    }

    /**
     * Works like getCompany but matches type 0.
     */
    fun getHome(): AddressEntity? {
        if (shortCutAdapter?.dataList != null) {
            for (addr in shortCutAdapter.dataList) {
                if (!TextUtils.isEmpty(addr.adCode) && !TextUtils.isEmpty(addr.address)) {
                    if (addr.type == 0) {
                        return addr
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns whatever the search adapter last received through setData or replaceData.
     */
    fun getSearchResult(): List<AddressEntity>? {
        return searchAdapter.dataList
    }

    /**
     * True after setState(LOADING) or setState(SEARCH).
     */
    fun isSearchShown(): Boolean {
       return searchLayout.visibility == View.VISIBLE
    }

    /**
     * Requires setupShortcutList to have run first.
     */
    fun setShortcutAddresses(addressList: List<AddressEntity>?) {
        shortCutAdapter.updateAddresses(addressList)
    }

    /**
     * A null list is treated as empty, so the adapter is cleared and no events are sent. Each
     * entry sends one exposure event, except in ADDRESS_PASS mode, where entries with
     * recommendType 5 are skipped. Example: 3 DESTINATION entries with 1 personalized give 1
     * personalized event and 2 ordinary events.
     */
    fun setHistoryAddresses(addressList: List<AddressEntity>?) {
        val newAddressList: List<AddressEntity> = addressList ?: ArrayList()
        historyAdapter.setItems(newAddressList)
        //Track Data
        for (addressEntity:AddressEntity in newAddressList){
            if(addressType == AddressType.ORIGIN){
                if (addressEntity.isPerRecomPoint){
                    //个性化地址
                    TrackDataAPI.instance().track("01", "0199.011.003.003")
                }else{
                    //普通地址
                    TrackDataAPI.instance().track("01", "0199.011.003.001")
                }
            }else if(addressType == AddressType.DESTINATION){
                if (addressEntity.isPerRecomPoint){
                    //个性化地址
                    TrackDataAPI.instance().track("01", "0199.005.003.003")
                }else{
                    //普通地址
                    TrackDataAPI.instance().track("01", "0199.005.003.001")
                }
            }else if (addressType == AddressType.ADDRESS_PASS){
                if (addressEntity.recommendType!=5){
                    TrackDataAPI.instance().track("01", "0199.012.002.004")
                }
            }
        }
    }

    @Synchronized
    fun setSearchAddresses(keyword: String?, addressList: List<AddressEntity>?) {
        searchAdapter.setData(keyword, addressList)
        //埋点列表
        trackAddressExposure(addressList)
    }

    /**
     *  数据列表展示时打印埋点数据
     * @param addressList
     */
    fun trackAddressExposure(addressList: List<AddressEntity>?) {
        // Unlike setHistoryAddresses, ADDRESS_PASS entries here are all tracked, split only by
        // isPerRecomPoint.
        if (addressList == null) return
        //搜索展示列表打印
        for (addressEntity:AddressEntity in addressList){
            if (addressType == AddressType.ORIGIN) {
                if (addressEntity.isPerRecomPoint){
                    //个性化地址
                    TrackDataAPI.instance().track("01", "0199.011.003.007")
                }else{
                    //普通地址
                    TrackDataAPI.instance().track("01", "0199.011.003.005")
                }
            } else if (addressType == AddressType.DESTINATION) {
                if (addressEntity.isPerRecomPoint){
                    //个性化地址
                    TrackDataAPI.instance().track("01", "0199.005.003.007")
                }else{
                    //普通地址
                    TrackDataAPI.instance().track("01", "0199.005.003.005")
                }
            }  else if (addressType == AddressType.ADDRESS_PASS){
                if (addressEntity.isPerRecomPoint){
                    TrackDataAPI.instance().track("01", "0199.012.002.008")
                }else{
                    TrackDataAPI.instance().track("01", "0199.012.002.006")
                }
            }
        }
    }

    /**
     * Changes only the tracking of later clicks and list updates; data already shown is not
     * tracked again.
     */
    fun setAddressType(addressType: AddressType) {
        this.addressType = addressType
    }

    fun setIAddressItemClickListener(listener: OnAddressItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnKeyBoardListener(listener: OnKeyBoardListener?) {
        keyBoardListener = listener
    }

    /**
     * LOADING and SEARCH give the same layout: search visible, history hidden, state view hidden.
     * EMPTY hides both lists and shows the empty state, and HISTORY shows only the history. The
     * shortcut grid is not touched in any state.
     */
    fun setState(state: ViewState) {
        if (state == ViewState.LOADING) {
            historyLayout.visibility = View.GONE
            searchLayout.visibility = View.VISIBLE
            stateView.setState(AddressStateView.State.HIDE)
        } else if (state == ViewState.EMPTY) {
            historyLayout.visibility = View.GONE
            searchLayout.visibility = View.GONE
            stateView.setState(AddressStateView.State.EMPTY)
        } else if (state == ViewState.HISTORY) {
            historyLayout.visibility = View.VISIBLE
            searchLayout.visibility = View.GONE
            stateView.setState(AddressStateView.State.HIDE)
        } else if (state == ViewState.SEARCH) {
            historyLayout.visibility = View.GONE
            searchLayout.visibility = View.VISIBLE
            stateView.setState(AddressStateView.State.HIDE)
        }
    }

    /**
     * Called only from onItemClick2 when position is 2 and a click listener is set.
     */
    interface OnKeyBoardListener {
        fun onKeyBoardHide()
    }

    /**
     * fromSearch is true for clicks from onAddressClick and false for those from onItemClick;
     * onItemExpose is called only from onDeleteClick, and onSearchHide only on the position 2
     * path.
     */
    interface OnAddressItemClickListener {
        fun onItemClick(position: Int, addressEntity: AddressEntity?, fromSearch: Boolean)
        fun onItemAction(position: Int, addressEntity: AddressEntity?)
        fun onItemExpose(position: Int, addressEntity: AddressEntity?, fromSearch: Boolean)
        fun onSearchHide()
    }
}
