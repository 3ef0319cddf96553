/*
 * Shows a RecyclerView of pass-point rows followed by a destination row, filled from a
 * SmartSetAddressConfig, with drag reordering through an ItemTouchHelper. bindConfig fills the
 * adapter from the config, posts the expand toggle, refreshes the add-point button and then moves
 * focus. Later, the setters write picked addresses into the focused row or the last row and move
 * focus to the next empty row. initAdapterData appends the destination row last, and the getters
 * here treat index itemCount - 1 as the destination. Delayed row work goes through the shared
 * handler, which keeps at most one pending focus task.
 */
package com.briletia.passenger.module.selectaddress.destv2

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.entity.DestInputEntity
import com.briletia.passenger.module.view.ExpansionLayout
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.log.logDefault
import app.order.util.ActivityNavigator
import app.passenger.address.select.ConfirmDestClickListener
import app.passenger.address.select.DestPointClickListener
import app.passenger.address.select.DestPointInputListener
import app.passenger.address.select.DestPointMoreClickListener
import app.passenger.address.select.DestPointToggleTask
import address.select.destinput.adapter.DestInputAdapter
import address.destinput.animation.AddPointAnimator
import address.destinput.animation.AddressRowNavigator
import address.destinput.animation.CityCallbackTask
import address.destinput.animation.CityDispatchTask
import address.destinput.animation.DragReorderCallback
import address.destinput.animation.SelectionMarker
import guard.GuardState
import java.util.ArrayList
import app.util2.showShortText

class DestPointInputView : FrameLayout {
    lateinit var adapter: DestInputAdapter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var scrollController: AddPointAnimator
    lateinit var focusController: AddressRowNavigator
    lateinit var expandButtons: ExpansionLayout
    lateinit var addPointView: View

    @JvmField
    val handler = Handler()
    var config: SmartSetAddressConfig? = null
    @JvmField
    var destInputListener: SelectionMarker? = null
    /**
     * Kept so that scheduleFocus can cancel the earlier task before it posts a new one.
     */
    var pendingFocusTask: CityDispatchTask? = null
    var helper: CityCallbackTask? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Both constructors call this method, and it assigns every lateinit field. The order matters:
     * the layout must be inflated before findViewById runs, and the adapter must exist before the
     * animator and navigator take it.
     */
    fun initView(context: Context) {
        checkGuard()
        LayoutInflater.from(context).inflate(R.layout.dest_input_view, this, true)
        checkGuard()
        val recyclerView = findViewById<View>(R.id.recyclerView_dest) as RecyclerView
        adapter = DestInputAdapter()

        adapter.listener = DestPointInputListener(this)
        layoutManager = LinearLayoutManager(this.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        itemTouchHelper = ItemTouchHelper(DragReorderCallback(adapter))
        itemTouchHelper.attachToRecyclerView(recyclerView)
        scrollController = AddPointAnimator(recyclerView, adapter, layoutManager)
        focusController = AddressRowNavigator(recyclerView, adapter, layoutManager)

        checkGuard()
        expandButtons = findViewById<View>(R.id.expand_buttons) as ExpansionLayout

        addPointView = findViewById(R.id.layout_add_point)
        addPointView.setOnClickListener(DestPointMoreClickListener(this))
        findViewById<View>(R.id.layout_complete)
            .setOnClickListener(ConfirmDestClickListener(this))
        findViewById<View>(R.id.text_cancel)
            .setOnClickListener(DestPointClickListener(this))
    }

    /**
     * initAdapterData must replace the rows before the focus steps run, because those steps read
     * the adapter's items. For example, a non-airport DESTINATION config with an editable
     * destination focuses the last row.
     */
    fun bindConfig(config: SmartSetAddressConfig) {
        checkGuard()
        this.config = config
        initAdapterData(config)
        expandAdapterData()

        val autoExpand =
            if (config.isAirPort()) false else config.isDestAddressEditable()
        updateFocusOnDataChanged(config.addressType, autoExpand)
        focusFirstEditableItem()
    }

    /**
     * 是否展开了操作按钮
     */
    fun isExpanded(): Boolean {
        // Returns false only when there is at most one row and the expansion layout is collapsed.
        // With two or more rows it always returns true.
        checkGuard()
        if (adapter.itemCount <= 1) {
            checkGuard()
            if (!expandButtons.isExpanded) {
                return false
            }
        }
        return true
    }

    /**
     * 延迟处理指定位置的item
     */
    fun scheduleFocus(index: Int) {
        // If getItem yields null for the index, the method returns before cancelling any earlier
        // task. Otherwise the previous task is removed first, so in a burst of calls within 50 ms
        // only the last one runs.
        checkGuard()
        val item: DestInputEntity = adapter.getItem(index) ?: return

        handler.removeCallbacks(pendingFocusTask)

        pendingFocusTask = CityDispatchTask(index, item.cityInfo, destInputListener)
        handler.postDelayed(pendingFocusTask, 50)
    }

    /**
     * 加载目的地数据
     */
    private fun initAdapterData(config: SmartSetAddressConfig) {
        // A pass point whose own city is invalid borrows the config's default city. For example,
        // with pass points shown, type ADDRESS_PASS and two valid pass points, one empty row is
        // added, giving three rows, and then the destination makes four.
        checkGuard()
        val items: MutableList<DestInputEntity> = ArrayList()
        if (!config.hidePassPointAddress) { // 是否隐藏途经点
            config.passPointEntities?.let {
                if (it.isNotEmpty()) {
                    for (passEntity in it) {
                        var cityInfo = ActivityNavigator.cityInfoOf(passEntity)
                        if (!ActivityNavigator.isValidCity(cityInfo)) {
                            cityInfo = defaultCityInfo(config)
                        }
                        // A pass point is kept when it or the default city gives a valid city;
                        // otherwise it is dropped.
                        if (ActivityNavigator.isValidCity(cityInfo)) {
                            val entity = DestInputEntity(cityInfo, passEntity)
                            items.add(entity)
                        }
                    }
                }
            }
        }

        // 存在途经点地址或者为途经点选择模式, 但是未填写完整路线时需要展示一个新增的空地址
        if (!config.hidePassPointAddress &&
            config.addressType == AddressType.ADDRESS_PASS && items.size < 3
        ) {
            // The empty row takes the default city and has no address, so the focus logic treats
            // it as unfilled.
            items.add(DestInputEntity(defaultCityInfo(config)))
        }

        var destInputEntity: DestInputEntity? = null
        val destAddressEntity = config.addressEntity
        if (config.showDestAddress && destAddressEntity != null) {
            val cityInfo = ActivityNavigator.cityInfoOf(destAddressEntity)
            if (ActivityNavigator.isValidCity(cityInfo)) {
                destInputEntity = DestInputEntity(cityInfo, destAddressEntity)
            }
        }

        // This fallback covers a hidden or missing destination and one with an invalid city. The
        // row then has the default city and no address.
        if (destInputEntity == null) {
            destInputEntity = DestInputEntity(defaultCityInfo(config))
        }

        destInputEntity.isEnabled = config.isDestAddressEditable()
        destInputEntity.isClickable = config.isDestAddressEditable()

        // For airports, this overrides the editable flags: the row cannot be typed in but still
        // reacts to clicks.
        if (config.isAirPort()) {
            destInputEntity.isEnabled = false
            destInputEntity.isClickable = true
        }

        destInputEntity.isHideAddPoint = config.hidePassPointAddress

        items.add(destInputEntity)

        // 保证adapter原始数据与传入数据一致
        adapter.pendingScroll = false
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    private fun expandAdapterData() {
        checkGuard()
        // The toggle task is posted, so it runs after this call returns. The add-point button
        // state is updated at once.
        post(DestPointToggleTask(this))
        updateAddPointState()
    }

    /**
     * 仅有一个不可编辑的item时, 延迟处理该item
     */
    private fun focusFirstEditableItem() {
        // This case arises, for example, when pass points are hidden and the destination row is
        // disabled, as for airports.
        if (adapter.itemCount == 1 && adapter.getItem(0) != null && !adapter.getItem(0)!!.isEnabled) {
            scheduleFocus(0)
        }
    }

    /**
     * 条目少于4个时才可新增地址
     * 每一次地址数据变动都需要重新更新新增按钮状态
     */
    fun updateAddPointState() {
        // For example, three pass rows plus the destination make four rows, which disables the
        // button and its icon and label.
        val enabled = adapter.itemCount < 4
        addPointView.isEnabled = enabled
        addPointView.findViewById<View>(R.id.image_add_point_icon).isEnabled = enabled
        addPointView.findViewById<View>(R.id.text_add_point_label).isEnabled = enabled
    }

    /**
     * 自动根据数据状态聚焦到指定控件
     */
    private fun updateFocusOnDataChanged(addressType: AddressType?, allowEdit: Boolean) {
        checkGuard()
        // In this branch the focus goes to the last row, which is the destination.
        if (addressType == AddressType.DESTINATION && allowEdit) {
            // 聚焦到最后一个item
            focusController.focusRow(focusController.adapter.itemCount - 1, true)
        } else {
            // 聚焦到首个未填写地址的可编辑item, 没有则为首个可编辑item
            var firstFullIndex = -1
            // The loop stops at the first enabled row without an address. Failing that, it keeps
            // the first enabled row. For rows [enabled and filled, enabled and empty, disabled]
            // the result is 1. If no row is enabled, focusRow receives -1.
            val items = focusController.adapter.items
            var i = 0
            while (i < items.size) {
                val entity: DestInputEntity = items[i]
                if (entity.isEnabled) {
                    if (entity.address == null) {
                        firstFullIndex = i
                        break
                    }
                    if (firstFullIndex == -1) {
                        firstFullIndex = i
                    }
                }
                i++
            }
            focusController.focusRow(firstFullIndex, true)
        }
    }

    fun getDefaultAddressEntity(): AddressEntity? {
        // Either the last row or the config must supply a city. When neither does, the non-null
        // assertion below throws. If the city has no latLng, lat and lng stay at their defaults
        // and the city is logged as JSON.
        val destEntity = adapter.getItem(adapter.itemCount - 1)
        var cityInfo = destEntity?.cityInfo
        if (cityInfo == null) {
            cityInfo = defaultCityInfo(config)
        }
        val addressEntity = AddressEntity()
        addressEntity.cityCode = cityInfo!!.cityCode
        addressEntity.adCode = cityInfo.adCode
        addressEntity.city = cityInfo.cityName
        val latLng = cityInfo.latLng
        if (latLng != null) {
            addressEntity.lat = latLng.lat
            addressEntity.lng = latLng.lng
        } else {
            logDefault(
                "DestPointInputView",
                "getDefaultAddressEntity -> ${JsonUtils2.toJson(cityInfo)}"
            )
        }
        return addressEntity
    }

    fun getDestSearchKey(): String? {
        return adapter.getItem(adapter.itemCount - 1)?.text
    }

    fun getFocusedAddress(): AddressEntity? {
        val entity = adapter.getItem(focusController.findFocusedIndex())
        return entity?.address
    }

    fun getFocusedIndexType(): Int {
        val index = focusController.findFocusedIndex()
        if (index >= 0 && index < adapter.itemCount) {
            // The destination maps to 0 and the pass row at index i maps to i + 1. For example,
            // with three rows, focus index 2 gives 0 and index 1 gives 2. A focus outside the rows
            // gives -1.
            return if (index == adapter.itemCount - 1) 0 else index + 1
        }
        return -1
    }

    fun getInputCount(): Int {
        return adapter.itemCount
    }

    /**
     * A null entity is ignored. Otherwise the address goes into the destination row, and focus
     * moves to the next empty row after it.
     */
    fun setDestAddress(entity: AddressEntity?) {
        if (entity == null) return
        val lastIndex = adapter.itemCount - 1
        adapter.updateItem(lastIndex, entity)
        focusController.focusNextEmptyRow(adapter.itemCount - 1)
    }

    fun setDestInputListener(listener: SelectionMarker?) {
        this.destInputListener = listener
    }

    fun setFocusedAddress(address: AddressEntity?) {
        if (address == null) return
        // The row stores a clone rather than the caller's object.
        val copy = address.clone() as AddressEntity

        val focusIndex = focusController.findFocusedIndex()
        val focusedEntity = adapter.getItem(focusIndex) ?: return

        checkGuard()
        var duplicate = false
        // The address is compared with the row above and then the row below. A match with either
        // neighbour counts as a duplicate.
        if (focusIndex != -1) {
            val prevEntity = adapter.getItem(focusIndex - 1)
            if (prevEntity != null && ActivityNavigator.isSameAddress(prevEntity.address, copy)) {
                duplicate = true
            } else {
                val nextEntity = adapter.getItem(focusIndex + 1)
                if (nextEntity != null && ActivityNavigator.isSameAddress(
                        nextEntity.address,
                        copy
                    )
                ) {
                    duplicate = true
                }
            }
        }

        // For a duplicate, nothing is stored: the focused row's text is cleared, the row is
        // scrolled to again and a short notice is shown.
        if (duplicate) {
            focusedEntity.text = null
            focusController.scrollToRow(focusIndex, false, true, true)
            PassengerUtils.showShortText(context.getString(R.string.adjoin_address_note_some2))
        } else if (focusIndex >= 0) {
            adapter.updateItem(focusIndex, copy)
            focusController.focusNextEmptyRow(focusIndex)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        /** City of the page config's address, used for rows without a valid city of their own. */
        @JvmStatic
        fun defaultCityInfo(config: SmartSetAddressConfig?): CityInfo? = ActivityNavigator.cityInfoOf(config?.addressEntity)

        @JvmStatic
        fun listenerOf(view: DestPointInputView): SelectionMarker? {
            // Companion-side access to the view's current SelectionMarker, after the guard check.
            checkGuard()
            return view.destInputListener
        }

        /**
         * 以最后一个item的城市(没有则为默认城市)创建新的空地址
         */
        @JvmStatic
        fun createDestInputEntity(view: DestPointInputView): DestInputEntity {
            // The new empty row inherits the city of the current last row, or the config's default
            // city when that row is missing or has no city.
            checkGuard()
            checkGuard()
            val lastEntity = view.adapter.getItem(view.adapter.itemCount - 1)
            val cityInfo = lastEntity?.cityInfo ?: defaultCityInfo(view.config)
            return DestInputEntity(cityInfo)
        }

        /**
         * 全局状态检查: 模式为0-4时上报, 否则清空hook
         */
        private fun checkGuard() {
            // With no hook set, this method does nothing. In modes "0" to "4" it reports an array
            // holding 1. In any other mode it clears the hook under GuardState.lock, so later
            // calls return at once.
            if (GuardState.hook == null) {
                return
            }
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
    }
}
