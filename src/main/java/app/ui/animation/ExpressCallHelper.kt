package app.ui.animation

import address.select.destinput.adapter.AlphaUpdateListener
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.t3.common.map.entity.T3LatLng
import com.briletia.aui.display.loading.T3LoadingButton
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.baselib.data.entity.BizConditionEntity
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.baselib.data.entity.DimensionConditionEntity
import com.briletia.passenger.baselib.data.entity.VehicleConditionEntity
import com.briletia.passenger.business.entity.ValuationCommonItemInfoEntity
import com.briletia.passenger.business.entity.ValuationMustArriveCardEntity
import com.briletia.passenger.business.entity.ValuationSuperCommonDataEntity
import com.briletia.passenger.business.entity.ValuationTopTipsPriceRulerEntity
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.callback2.LocationStore
import app.home.HomeManager
import app.log.logDefault
import monitor.CallMonitor
import app.util2.JsonUtils2
import app.valuation.params.ValuationAddressManager

object ExpressCallHelper {

    @JvmField
    val sixDpPx = AppCommonUtils.toInt(6.0)

    @JvmField
    var commonItemInfoMap: HashMap<String, ValuationCommonItemInfoEntity> = hashMapOf()
    @JvmField
    var topTipsRulerMap: HashMap<String, ValuationTopTipsPriceRulerEntity> = hashMapOf()
    /**
     * Maps car-type key to full name in car-list order; refreshFullNameMap replaces the whole map
     * instead of merging into it.
     */
    @JvmField
    var fullNameMap: LinkedHashMap<String, String> = linkedMapOf()
    /**
     * Used only as the multi-group fee fallback; while null, getMultiGroupFeeSummary continues
     * scanning instead of returning a shared summary.
     */
    @JvmField
    var superCommonData: ValuationSuperCommonDataEntity? = null

    /**
     * Keys inside the "t3_passanger" preferences file; each save method writes the key its
     * matching load method reads.
     */
    private const val PREF_LAST_SELECTED_BUSINESS_TYPES = "LAST_SELECTED_BUSINESS_TYPES"
    private const val PREF_LAST_ALL_BUSINESS_TYPES = "LAST_ALL_BUSINESS_TYPES"

    /**
     * 存在监听时：模式为 "0"~"4" 则通知一次调用，否则清除监听。
     */
    private fun notifyCallMonitor() {
        // Reports only while a listener is set; modes "0" to "4" get one onCall with a
        // single-element array, and any other mode clears the listener under CallMonitor.lock.
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
    }

    /**
     * 构造 CoordinatorLayout 使用的 LayoutParams。
     */
    @JvmStatic
    fun createLayoutParams(
        width: Int,
        height: Int,
        topMarginDp: Int,
        anchorId: Int,
        gravity: Int,
        anchorGravity: Int
    ): CoordinatorLayout.LayoutParams {
        notifyCallMonitor()
        // The WRAP_CONTENT values only satisfy the constructor; width and height are overwritten
        // right after.
        val params = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.WRAP_CONTENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )
        // Width, height and top margin are all taken as dp and converted to pixels, so callers
        // pass dp values.
        params.width = AppCommonUtils.dpToPx(width.toFloat())
        params.height = AppCommonUtils.dpToPx(height.toFloat())
        params.topMargin = AppCommonUtils.dpToPx(topMarginDp.toFloat())
        params.anchorId = anchorId
        params.gravity = gravity
        params.anchorGravity = anchorGravity
        return params
    }

    @JvmStatic
    fun bindAddressTitles(tvStart: TextView?, tvDestination: TextView?) {
        notifyCallMonitor()
        // If either view is missing, neither title is updated.
        if (tvStart == null || tvDestination == null) {
            return
        }
        val originAddress = ValuationAddressManager.getInstance().originAddress
        val destAddress = ValuationAddressManager.getInstance().destAddress
        // A missing address shows an empty title rather than leaving the previous text.
        tvStart.text = originAddress?.addressTitle ?: ""
        tvDestination.text = destAddress?.addressTitle ?: ""
    }

    @JvmStatic
    fun toLocationMap(addressEntity: AddressEntity?, pointType: Int): Map<String, Any?>? {
        // A null entity gives null rather than an empty map; pointType is passed through
        // unchanged.
        return if (addressEntity == null) null else hashMapOf(
            Pair<String, Any?>("longitude", addressEntity.lng),
            Pair<String, Any?>("latitude", addressEntity.lat),
            Pair<String, Any?>("pointType", pointType),
            Pair<String, Any?>("address", addressEntity.address),
            Pair<String, Any?>("POIType", addressEntity.sourceType)
        )
    }

    @JvmStatic
    fun loadLastAllBusinessTypes(): List<String>? {
        val sp = AppContext.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        // Null both when nothing was ever saved and after a save with null types, because
        // putString with a null value removes the key.
        val json = sp.getString(PREF_LAST_ALL_BUSINESS_TYPES, null)
        return if (json != null) {
            val type = object : TypeToken<MutableList<String>>() {}.type
            JsonUtils2.fromJsonType(json, type)
        } else {
            null
        }
    }

    @JvmStatic
    fun collectCarTypeKeys(featureAdapter: ConfirmCarTypeAdapter?): List<String> {
        val keys = mutableListOf<String>()
        if (featureAdapter == null) {
            return keys
        }
        val listFeatures = featureAdapter.items
        if (!AppCommonUtils.isEmptyCollection(listFeatures)) {
            for (entity in listFeatures) {
                // Adds the selection flag, so an unchosen entry with values 3, 1, 2 gives
                // "3#1#2#0". These keys therefore never equal buildCarTypeKey results.
                keys.add("${entity.expandBizLine}#${entity.bizType}#${entity.vehicleLevel}#${if (entity.isChoosed()) 1 else 0}")
            }
        }
        return keys
    }

    @JvmStatic
    fun getCurrentLatLng(): T3LatLng {
        val originLocation = LocationStore.getOriginLocation()
        // Latitude comes before longitude in the constructor, taken from the stored origin
        // location.
        return T3LatLng(originLocation.lat, originLocation.lng)
    }

    @JvmStatic
    fun buildCarTypeKey(entity: CarDimensionFaresEntity?): String? {
        // Entries with values 3, 1 and 2 give "3#1#2". This is the key format looked up in the
        // price-rule and must-arrive maps.
        return if (entity == null) null else "${entity.expandBizLine}#${entity.bizType}#${entity.vehicleLevel}"
    }

    @JvmStatic
    fun formatFeeSummary(summary: String?, fee: String?): String {
        if (summary == null) {
            return ""
        }
        // A summary without "%s" is returned as is, even when a fee is given.
        return if (!summary.contains("%s")) {
            summary
        } else {
            try {
                // "Fee %s" with fee "20" gives "Fee 20"; a null fee prints as "null".
                String.format(summary, fee)
            } catch (e: Exception) {
                // A summary whose format specifiers don't match the single argument throws, so the
                // raw template is shown instead.
                summary
            }

        }
    }

    @JvmStatic
    fun getTagInt(layout: RelativeLayout?): Int {
        // A missing or non-Int tag yields 0, so callers can't tell a tag of 0 from no tag.
        return if (layout != null && layout.tag != null && layout.tag is Int) {
            layout.tag as Int
        } else {
            0
        }
    }

    @JvmStatic
    fun loadLastSelectedBusinessTypes(): List<String>? {
        val sp = AppContext.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        val json = sp.getString(PREF_LAST_SELECTED_BUSINESS_TYPES, null)
        return if (json != null) {
            val type = object : TypeToken<MutableList<String>>() {}.type
            JsonUtils2.fromJsonType(json, type)
        } else {
            null
        }
    }

    @JvmStatic
    fun collectChoosedCarTypeKeys(
        presenter: ExpressCallPresenter?,
        featureAdapter: ConfirmCarTypeAdapter?
    ): List<String> {
        val keys = mutableListOf<String>()
        // The presenter is only checked for null; the keys come from the adapter alone.
        if (presenter == null || featureAdapter == null) {
            return keys
        }
        val carTypeList = featureAdapter.items
        val bizList = mutableListOf<String>()
        if (carTypeList != null && !carTypeList.isEmpty()) {
            for (entity in carTypeList) {
                // Only chosen entries contribute, in adapter order, without the selection suffix
                // that collectCarTypeKeys adds.
                if (entity.isChoosed()) {
                    keys.add("${entity.expandBizLine}#${entity.bizType}#${entity.vehicleLevel}")
                }
                bizList.add(entity.bizType.toString())
            }
        }

        return keys
    }

    @JvmStatic
    fun getSizeLevel(list: List<*>?): Int {
        // Null and empty lists share level 0 with lists of one or two items.
        if (AppCommonUtils.isEmptyCollection(list)) {
            return 0
        }
        val size = list!!.size
        return when {
            size <= 2 -> 0
            size <= sixDpPx -> 1
            else -> 2
        }
    }

    @JvmStatic
    fun getSingleGroupFeeSummary(
        key: Int,
        groupKeys: List<String>?,
        mapData: HashMap<String, ValuationTopTipsPriceRulerEntity>?
    ): String? {
        // mapData must not be null once groupKeys is non-empty, because of the !!.
        if (AppCommonUtils.isEmptyCollection(groupKeys) || mapData!!.size == 0) {
            return ""
        }
        // A positive key selects rule type 1 and the high-speed text; zero or negative selects
        // type 2 and the no-high-speed text.
        val type = if (key > 0) 1 else 2
        var firstLeadData: ValuationTopTipsPriceRulerEntity? = null
        // Stops at the first key whose entry isEmptyObject reports as non-empty; if none
        // qualifies, the last lookup stays in firstLeadData.
        for (i in groupKeys!!.indices) {
            firstLeadData = mapData[groupKeys[i]]
            if (!AppCommonUtils.isEmptyObject(firstLeadData)) {
                break
            }
        }
        if (firstLeadData == null) {
            return ""
        }
        // Only rule lists that contain an entry of the wanted type produce a summary; otherwise
        // the result is "".
        for (fee in firstLeadData.ruleList) {
            if (fee.type == type) {
                // For type 1 the key itself is formatted into the template, so key 30 fills "%s"
                // with "30".
                return if (type == 1) {
                    formatFeeSummary(
                        firstLeadData.highSpeedFeeSummary,
                        AppCommonUtils.toStringOrEmpty(key)
                    )
                } else {
                    firstLeadData.noHighSpeedFeeSummary
                }
            }
        }
        return ""
    }

    @JvmStatic
    fun getMultiGroupFeeSummary(
        key: Int,
        groupKeys: List<String>?,
        mapData: HashMap<String, ValuationTopTipsPriceRulerEntity>?
    ): String? {
        if (AppCommonUtils.isEmptyCollection(groupKeys) || mapData == null || mapData.size == 0) {
            return ""
        }
        // Scans the keys in order, looking for entries whose summary for the chosen speed mode is
        // non-empty. It compares their groupId with that of the first such entry.
        val size = groupKeys!!.size

        return when {
            size == 1 -> getSingleGroupFeeSummary(key, groupKeys, mapData)
            else -> {
                var hasMultipleHigh = false
                var prevHighId: String? = ""
                // Counts the leading keys that have no usable entry, so it ends up as the index of
                // the first usable one.
                var firstHighIndex = 0
                for (i in 0 until size) {
                    val d = mapData[groupKeys[i]]
                    if (!AppCommonUtils.isEmptyObject(d)) {
                        notifyCallMonitor()
                        val fee = if (key > 0) d!!.highSpeedFeeSummary else d!!.noHighSpeedFeeSummary

                        if (AppCommonUtils.isNotEmpty(d) && AppCommonUtils.isNotEmptyString(fee)) {
                            // When the only usable entry is the last key, the whole call falls
                            // back to the single-group rule.
                            if (!hasMultipleHigh && i == size - 1) {
                                return getSingleGroupFeeSummary(key, groupKeys, mapData)
                            }
                            val highId = d!!.groupId

                            // Only the first usable entry sets prevHighId; later entries are
                            // always compared with it, never with their direct predecessor.
                            if (i == firstHighIndex) {
                                prevHighId = highId
                            } else if (prevHighId != null && prevHighId == highId || prevHighId == null && highId == null) {
                                if (i == size - 1) {
                                    return getSingleGroupFeeSummary(key, groupKeys, mapData)
                                }
                            } else {
                                // Different group ids mean mixed groups. Keys [a, b, c] with a
                                // missing, b in g1 and c in g2 return superCommonData's summary at
                                // c; if c were in g1, the single-group rule applies instead.
                                if (superCommonData != null) {
                                    return if (key > 0) formatFeeSummary(
                                        superCommonData!!.highSpeedFeeSummary,
                                        AppCommonUtils.toStringOrEmpty(key)
                                    ) else superCommonData!!.noHighSpeedFeeSummary
                                }
                            }
                            // Set after the first usable entry, so later unusable entries no
                            // longer move firstHighIndex.
                            hasMultipleHigh = true
                        } else if (!hasMultipleHigh) {
                            firstHighIndex++
                        } else if (i == size - 1) {
                            return getSingleGroupFeeSummary(key, groupKeys, mapData)
                        }
                    } else if (!hasMultipleHigh) {
                        firstHighIndex++
                    } else if (i == size - 1) {
                        return getSingleGroupFeeSummary(key, groupKeys, mapData)
                    }
                }
                ""
            }
        }
    }

    /**
     * Saves a chosen address to the address history: a destination (or pass point) as type 1, an
     * origin as type 0.
     */
    @JvmStatic
    fun navigateToAddressSelect(source: AddressEntity?, isDestination: Boolean) {
        notifyCallMonitor()
        ARouter.getInstance().navigation(IAddressArouterService::class.java)
            .updateAddress(source, !isDestination)
    }

    @JvmStatic
    fun isNonNowBusinessType(bizType: BusinessType?): Boolean {
        notifyCallMonitor()
        notifyCallMonitor()
        // Returns true for NOW, ORDERED, RECEPTION and LEAVING and false for every other value,
        // null included. Comparison is by identity, which holds for enum constants.
        if (bizType !== BusinessType.NOW) {
            notifyCallMonitor()
            if (bizType !== BusinessType.ORDERED
                && bizType !== BusinessType.RECEPTION
                && bizType !== BusinessType.LEAVING
            ) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun buildBizCondition(
        chooseTypes: List<CarDimensionFaresEntity>?,
        actualOfLongService: Int?
    ): BizConditionEntity? {
        notifyCallMonitor()
        // An empty input gives null, but a non-empty input with nothing chosen gives an entity
        // with an empty condition list.
        if (AppCommonUtils.isEmptyCollection(chooseTypes)) {
            return null
        }
        logDefault(
            "t3log_valuation_ExpressCallUtils",
            "下单数据转换 BizConditionEntity"
        )
        val bizConditionEntity = BizConditionEntity()
        val dimensionConditionList = mutableListOf<DimensionConditionEntity>()

        for (kv in chooseTypes!!) {
            if (kv.isChoosed()) {
                var isNewList = true
                var dimensionConditionEntity: DimensionConditionEntity? = null
                // Groups chosen entries by bizType and expandBizLine; the inner scan finds the
                // group already opened for that pair, if any.
                for (dimensionConditionEntity1 in dimensionConditionList) {
                    if (kv.bizType == dimensionConditionEntity1.bizType && kv.expandBizLine == dimensionConditionEntity1.expandBizLine) {
                        isNewList = false
                        dimensionConditionEntity = dimensionConditionEntity1
                    }
                }
                // Opening a new group requires actualOfLongService to be non-null, or the !!
                // throws. Its value becomes typeTrip for every group.
                if (isNewList) {
                    dimensionConditionEntity = DimensionConditionEntity()
                    dimensionConditionEntity.bizType = kv.bizType
                    dimensionConditionEntity.typeTrip = actualOfLongService!!
                    dimensionConditionEntity.expandBizLine = kv.expandBizLine
                }
                val vehicleConditionEntity = VehicleConditionEntity()
                vehicleConditionEntity.vehicleLevel = kv.vehicleLevel
                // Chosen entries (1, 0, level 2), (1, 0, level 3) and (2, 0, level 1) give two
                // conditions: the first holds vehicles 2 and 3, the second holds vehicle 1. Groups
                // keep the order of first appearance.
                dimensionConditionEntity!!.addVehicle(vehicleConditionEntity)
                if (isNewList) {
                    dimensionConditionList.add(dimensionConditionEntity)
                }
            }
        }
        bizConditionEntity.dimensionConditions = dimensionConditionList
        return bizConditionEntity
    }

    @JvmStatic
    fun saveLastAllBusinessTypes(disableSave: Boolean, types: List<String?>?) {
        notifyCallMonitor()
        // When disableSave is true the stored value is left untouched; a null list removes the key
        // instead of storing "null".
        if (!disableSave) {
            val sp = AppContext.getApplication()
                .getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString(
                PREF_LAST_ALL_BUSINESS_TYPES,
                if (types != null) JsonUtils2.toJson(types) else null
            )
            // apply writes asynchronously, so a load right after still sees the new value through
            // the in-memory preferences.
            editor.apply()
        }
    }

    @JvmStatic
    fun saveLastSelectedBusinessTypes(disableSave: Boolean, types: List<String?>?) {
        notifyCallMonitor()
        if (!disableSave) {
            val sp = AppContext.getApplication()
                .getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString(
                PREF_LAST_SELECTED_BUSINESS_TYPES,
                if (types != null) JsonUtils2.toJson(types) else null
            )
            editor.apply()
        }
    }

    @JvmStatic
    fun updateLoadingButton(button: T3LoadingButton?, text: String?, subText: String?) {
        if (button != null) {
            // The text goes both to btnText and directly to the title view. subText is set before
            // updateSubText so the refresh uses the new value.
            button.btnText = text
            button.titleView.text = text
            button.subText = subText
            button.updateSubText()
        }
    }

    /**
     * 刷新车型全称映射。
     *
     * @param additionalTipsData    附加提示数据对象。
     * @param fullCarTypeList       完整车型列表。
     */
    @JvmStatic
    fun refreshFullNameMap(
        additionalTipsData: Any?,
        fullCarTypeList: MutableList<CarDimensionFaresEntity?>?
    ) {
        notifyCallMonitor()
        // An empty input returns early and keeps the previous fullNameMap, whereas a non-empty one
        // always replaces it, even with an empty map.
        if (AppCommonUtils.isEmptyObject(additionalTipsData)) {
            return
        }
        // Round-trips through JSON to turn the untyped input into a map keyed by car-type key; the
        // map is used only to test which keys exist.
        val json = JsonUtils2.toJson(additionalTipsData)
        val mapData = JsonUtils2.fromJsonType<HashMap<String, ValuationTopTipsPriceRulerEntity>?>(
            json,
            object : TypeToken<HashMap<String, ValuationTopTipsPriceRulerEntity>?>() {}.type
        )
        val map = LinkedHashMap<String, String>()
        if (!AppCommonUtils.isEmptyCollection(fullCarTypeList) && mapData != null && mapData.size != 0) {
            for (i in 0 until fullCarTypeList!!.size) {
                val key = buildCarTypeKey(fullCarTypeList[i])
                if (key != null && mapData.containsKey(key)) {
                    // Every car type whose key appears in the map must have a non-null fullName,
                    // or the !! throws. Null list entries give a null key and are skipped.
                    map[key] = fullCarTypeList[i]!!.fullName!!
                }
            }
        }
        fullNameMap = map
    }

    /**
     * 收集带有必达卡数据的车型键。
     *
     * @param priceitem              必达卡数据对象。
     * @param fullCarTypeList       完整车型列表。
     * @return 带有必达卡数据的车型键。
     */
    @JvmStatic
    fun collectMustArriveKeys(
        priceitem: Any?,
        fullCarTypeList: MutableList<CarDimensionFaresEntity?>?
    ): MutableList<String>? {
        notifyCallMonitor()
        // An empty input gives null, while a non-empty input gives a list, possibly empty.
        if (AppCommonUtils.isEmptyObject(priceitem)) {
            return null
        }
        val json = JsonUtils2.toJson(priceitem)
        val mapData = JsonUtils2.fromJsonType<Any?>(
            json,
            object : TypeToken<HashMap<String, MutableList<ValuationMustArriveCardEntity>>?>() {}.type
        )
        // The cast is unchecked; the values are never read, only the keys are checked for
        // membership.
        val map: HashMap<String, MutableList<ValuationMustArriveCardEntity>>? =
            mapData as HashMap<String, MutableList<ValuationMustArriveCardEntity>>?
        val must = ArrayList<String>()
        if (!AppCommonUtils.isEmptyCollection(fullCarTypeList) && map != null && map.size != 0) {
            for (i in 0 until fullCarTypeList!!.size) {
                val card = fullCarTypeList[i]
                if (card != null) {
                    val key = buildCarTypeKey(card)
                    // Keys are added in car-list order, and a duplicated car type in the list adds
                    // its key twice.
                    if (key != null && map.containsKey(key)) {
                        must.add(key)
                    }
                }
            }
        }
        return must
    }

    /**
     * 保存地址到全局状态。
     *
     * @param item        地址实体。
     * @param isEndAddr  是否为终点地址。
     */
    @JvmStatic
    fun saveAddress(item: AddressEntity?, isEndAddr: Boolean) {
        notifyCallMonitor()
        try {
            // The view object is built before the duplicate check, so it is made even when no
            // update follows.
            val vo = AddressVO.createFrom(item)
            if (isEndAddr) {
                // A new destination whose title equals the current destination's title changes
                // nothing; otherwise HomeManager's copy is set before ValuationAddressManager's.
                if (ValuationAddressManager.getInstance().destAddress!!.addressTitle.equals(item!!.addressTitle)) {
                    return
                }
                HomeManager.getInstance().destinationAddressVO = vo
                ValuationAddressManager.getInstance().destAddress = item
            } else {
                val originAddress = ValuationAddressManager.getInstance().originAddress
                // With no current origin, any new origin is stored.
                if (originAddress != null &&
                    originAddress.addressTitle.equals(item!!.addressTitle)
                ) {
                    return
                }
                HomeManager.getInstance().originAddressVO = vo
                ValuationAddressManager.getInstance().originAddress = item
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setViewAlpha(v: View?, alpha: Float) {
        notifyCallMonitor()
        if (v != null) {
            v.alpha = alpha
        }
    }

    /**
     * Fades a list row in from transparent over 240 ms, each frame applied by AlphaUpdateListener.
     */
    @JvmStatic
    fun fadeIn(v: View) {
        // Always starts from fully transparent, whatever the view's current alpha. The animator
        // isn't kept, so callers can't cancel it.
        val fade = ValueAnimator.ofFloat(0f, 1f)
        fade.duration = 240
        fade.addUpdateListener(AlphaUpdateListener(v))
        fade.start()
    }

    @JvmStatic
    fun setViewAlphaAndVisibility(v: View?, alpha: Float, visibility: Int) {
        notifyCallMonitor()
        if (v != null) {
            // Alpha is applied whenever the view exists. Visibility is applied only for GONE,
            // INVISIBLE or VISIBLE, and any other value is ignored.
            v.alpha = alpha
            if (visibility == View.GONE || visibility == View.INVISIBLE || visibility == View.VISIBLE) {
                v.visibility = visibility
            }
        }
    }

    @JvmStatic
    fun setViewVisibility(v: View?, visibility: Int) {
        notifyCallMonitor()
        // Any value other than the three visibility constants leaves the view as it was.
        if (v != null && (visibility == View.GONE || visibility == View.INVISIBLE || visibility == View.VISIBLE)) {
            v.visibility = visibility
        }
    }

}
