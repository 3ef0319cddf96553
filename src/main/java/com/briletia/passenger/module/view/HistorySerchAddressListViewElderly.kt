/*
 * Shows an elderly-mode address panel with a history/favorites list, a search-results list and a
 * state view, all inflated in the constructor. Taps and deletes from both adapters come back into
 * this class's overrides, which pass them on to one AddressItemClickListener with an isHistory
 * flag, or through onItemSelect only when logged in. setState picks which of the two sections and
 * the state view are visible. bindEditText should be called after construction: it stores the edit
 * text and only then attaches touch handlers to both lists.
 */
package com.briletia.passenger.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.listeners.ElderlySearchViewTouchHandler
import app.address.listeners.ElderlySearchViewTouchListener
import app.callback2.ServiceRouter
import app.util.CommonHelper
import address.common.ui.CommonAddressAdapter
import address.history.AddressHistoryAdapter
import address.history.AddressSearchAdapter
import probe.CallProbe
import com.briletia.componentaddressselect.R
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 适老版历史、收藏、搜索页面
 */
open class HistorySerchAddressListViewElderly : LinearLayout, CommonAddressAdapter.OnItemClickListener, AddressHistoryAdapter.ItemActionListener, AddressSearchAdapter.OnAddressClickListener {
    /**
     * Drops the pick when ServiceRouter reports no login and asks it to check login state instead;
     * a logged-in pick goes to onItemSelect, which has no isHistory flag.
     */
    override fun onItemClick2(position: Int, entity: AddressEntity?) {
        // When a callback is set, modes "0" through "4" report a one-element array; any other mode
        // clears the callback under CallProbe.lock, so later calls skip the block. The same block
        // opens most methods here.
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        if (!ServiceRouter.isLoggedIn()) {
            ServiceRouter.checkLoginState(null)
            return
        }
        itemClickListener?.onItemSelect(position, entity)
    }

    /**
     * Assigned in the constructor before initView runs, because the inflater and both layout
     * managers are built from it.
     */
    @JvmField
    var context: Context
    /**
     * Shown with the empty state only for ViewState.EMPTY and hidden for every other handled
     * state.
     */
    @JvmField
    var stateView: AddressStateView? = null

    //历史收藏
    @JvmField
    var historyView: View? = null
    @JvmField
    var historyRecyclerView: RecyclerView? = null
    @JvmField
    var historyAdapter: AddressHistoryAdapter? = null

    //搜索结果列表
    @JvmField
    var searchLayout: View? = null
    @JvmField
    var searchRecyclerView: RecyclerView? = null
    @JvmField
    var searchAdapter: AddressSearchAdapter? = null

    /**
     * All forwarding uses safe calls, so while this is null every click, delete and select is
     * dropped.
     */
    @JvmField
    var itemClickListener: AddressItemClickListener? = null
    @JvmField
    var keyboardListener: KeyboardListener? = null
    /**
     * Null until bindEditText is called.
     */
    @JvmField
    var editText: AddressEditTextView? = null

    /**
     * Delegates with defStyleAttr 0 so inflation and lookups happen in one constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        initView()
    }

    fun initView() {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below resolve against it.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_history_search_address_eldlery_list, this)

        //状态视图
        stateView = findViewById(R.id.state_view)

        historyView = findViewById(R.id.view_history)
        historyRecyclerView = findViewById(R.id.history_address_recycler_view)
        // Each RecyclerView gets its own vertical LinearLayoutManager; a list without one shows no
        // rows.
        historyRecyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter is given this as its callback, so history row actions come back into the
        // overrides of this class.
        historyAdapter = AddressHistoryAdapter(context, R.layout.item_set_history_peronoffcar_address_elderly, this)
        historyAdapter?.apply {
            historyRecyclerView?.adapter = this
        }

        //搜索结果列表
        searchLayout = findViewById(R.id.ly_search_address)
        searchRecyclerView = findViewById(R.id.amap_search_address_recycler_view)
        searchRecyclerView?.layoutManager = LinearLayoutManager(context)
        // Takes a row layout, a flex-box item layout, this as callback and a trailing true flag
        // handled inside the adapter.
        searchAdapter = AddressSearchAdapter(context, R.layout.item_set_search_peronoffcar_address_elderly, R.layout.flex_box_item_layout_elderly, this ,true)
        searchAdapter?.apply {
            searchRecyclerView?.adapter = this
        }
    }

    override fun onAddressClick(position: Int, entity: AddressEntity?) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // Forwarded with isHistory false, unlike onItemClick and onDeleteClick, which pass true.
        itemClickListener?.onItemClick(position, entity, false)
    }

    override fun onItemClick(position: Int, entity: AddressEntity) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        itemClickListener?.onItemClick(position, entity, true)
    }

    override fun onDeleteClick(position: Int, entity: AddressEntity) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // Only notifies the listener with isHistory true; the adapter's list is not changed here.
        itemClickListener?.onItemDelete(position, entity, true)
    }

    /**
     * 历史收藏数据
     * @param list
     */
    fun showHistoryAddress(list: MutableList<AddressEntity>?) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // A null list is logged as empty under the HistorySearchListElderly tag.
        CommonHelper.appendListAndLog(list ?: emptyList<AddressEntity>(), CommonHelper.newStringBuilder("showHistoryAddress -> "),"HistorySearchListElderly")
        // Null becomes a new empty list, so the adapter always gets a list and a null input clears
        // the rows.
        historyAdapter?.setItems(list ?: ArrayList())
    }

    /**
     * 设置数据列表
     * @param key
     * @param result
     */
    @Synchronized
    fun showSearchResult(key: String?, result: MutableList<AddressEntity>?) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // The search key goes along with the results to the adapter.
        searchAdapter?.setData(key, result)
    }

    /**
     * 清除搜索结果
     */
    fun clearSearchResults() {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // Clears by passing null to replaceData; how null is handled is up to the adapter.
        searchAdapter?.replaceData(null)
    }

    /**
     * 绑定关联edittext
     * @param editText
     */
    fun bindEditText(editText: AddressEditTextView?) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // The touch handlers below get this view and are set only here, so neither list has a
        // touch listener before bindEditText runs.
        this.editText = editText
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        //历史收藏触摸事件
        historyRecyclerView?.setOnTouchListener(ElderlySearchViewTouchHandler(this))
        //搜索地址列表触摸事件
        searchRecyclerView?.setOnTouchListener(ElderlySearchViewTouchListener(this))
    }

    /**关联item点击事件*/
    fun setIAddressItemClickListener(listener: AddressItemClickListener?) {
        itemClickListener = listener
    }

    /**关联键盘事件*/
    fun setOnKeyBoardListener(listener: KeyboardListener?) {
        keyboardListener = listener
    }

    /**切换状态*/
    fun setState(state: ViewState?) {
        // LOADING and SEARCH give the same layout: history gone, search visible, state view
        // hidden. EMPTY hides both lists and shows the empty state; HISTORY shows only history.
        // Null or any other value leaves the views as they are.
        if (state == ViewState.LOADING) {
            //搜索地址中
            historyView?.visibility = View.GONE
            searchLayout?.visibility = View.VISIBLE
            stateView?.setState(AddressStateView.State.HIDE)
        } else if (state == ViewState.EMPTY) {
            //搜索为空
            historyView?.visibility = View.GONE
            searchLayout?.visibility = View.GONE
            stateView?.setState(AddressStateView.State.EMPTY)
        } else if (state == ViewState.HISTORY) {
            //历史收藏
            historyView?.visibility = View.VISIBLE
            searchLayout?.visibility = View.GONE
            stateView?.setState(AddressStateView.State.HIDE)
        } else if (state == ViewState.SEARCH) {
            //搜索结果列表
            historyView?.visibility = View.GONE
            searchLayout?.visibility = View.VISIBLE
            stateView?.setState(AddressStateView.State.HIDE)
        }
    }

    /**
     * Implemented by the host to receive the actions this panel forwards.
     */
    interface AddressItemClickListener {
        /**
         * 点击了item
         *
         * @param position
         * @param entity
         */
        fun onItemClick(position: Int, entity: AddressEntity?, isHistory: Boolean)

        /**
         * 删除收藏记录
         *
         * @param position
         * @param entity
         */
        fun onItemDelete(position: Int, entity: AddressEntity?, isHistory: Boolean)

        /**
         * 登录状态下点击了item
         */
        fun onItemSelect(position: Int, entity: AddressEntity?)
    }

    interface KeyboardListener {
        /** 点击了键盘操作按钮  */
        fun onKeyboardAction()
    }
}
