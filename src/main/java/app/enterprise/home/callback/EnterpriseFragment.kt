/*
 * Runs the enterprise car-hailing home screen. initView2 binds the views and a draggable bottom
 * sheet, and reads the launch arguments into an EnterpriseDataModel. After that the class reacts
 * to card taps, address-picker results and presenter data. Address choices go into the presenter
 * as the origin address and selectedAddress. loadTripData then copies them into the data model,
 * asks ActivityNavigator.checkUseCar to approve the trip, and on code 200 routes to the express
 * call page with the full address list. updateHomeInfo refreshes the safety text, notices and
 * negative-screen list, and sets the sheet's drag and offset from whether that list is empty. Most
 * helpers dereference the views assigned in initView2 with !!, so initView2 must run first.
 */
package app.enterprise.home.callback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.AddressSource
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.business.safe.SafeRotationManager
import com.briletia.passenger.business.safe.entity.SafeRotationListEntity
import com.briletia.passenger.business.view.InterceptPartEventCoordinatorLayout
import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.DirectSceneEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.module.entrance.morecar.MoreCarType
import com.briletia.passenger.module.entrance.widget.HomeCardView
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import java.util.Locale
import app.mvp.lifecycle.SinglePresenterActivity
import app.common.net.JsonCache
import app.callback2.LocationStore
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.trackDepartureSet
import app.util2.trackDestinationSet
import app.util2.createDepartureSetEntity
import app.util2.createDestinationSetEntity
import app.base.config.ConfigCenter
import app.log.calculateDistance
import app.log.logDefault
import app.common.AppCommonUtils as ResUtils
import app.common.ScreenUtils2
import app.map.spot.MapUtils
import app.home.anim.HomeMapFragment
import app.enterprise.router.callback.EnterpriseCallback
import app.home.negative.binding.ColorResolver as NegativeScreenAdapter
import app.entrance.view.adapter.BizTypeSpacing
import app.address.model.ItemInfo
import app.order.util.ActivityNavigator

class EnterpriseFragment : SinglePresenterActivity<EnterprisePresenter>() {

    /**
     * Parent of the bottom sheet. Its post queues ExpandSheetRunnable, and initView2 registers the
     * status bar and safeLocationView on it through addInterceptableView.
     */
    var coordinatorLayout: InterceptPartEventCoordinatorLayout? = null


    var sheetView: View? = null


    /**
     * Attached to sheetView in initView2 with fit-to-contents turned off. updateHomeInfo switches
     * enableDrag on and off from whether the list has items.
     */
    var bottomSheetBehavior: BottomSheetBehaviorExtend<View>? = null


    var titleBar: View? = null


    var headerLayout: View? = null


    var safeLocationView: SafeLocationView? = null


    /**
     * Shows the origin and destination text, the business-type entries, notices and recommended
     * destinations. Its taps arrive in cardClickListener.
     */
    var cardView: HomeCardView? = null


    var toTopView: View? = null
    var recyclerView: RecyclerView? = null
    /**
     * Built in initView2 over negativeScreenList itself. Code changes that list in place and then
     * calls notifyDataSetChanged instead of handing over a new list.
     */
    var negativeScreenAdapter: NegativeScreenAdapter? = null
    var coverView: View? = null


    /**
     * Created only when the screen has arguments. loadTripData and several card actions
     * dereference it with !!.
     */
    var dataModel: EnterpriseDataModel? = null


    /**
     * True only when the arguments carry an ApproveAndSceneEntity. In that case the origin and
     * destination come from that entity, and every path that edits an address returns early.
     */
    var isApproveScene = false
    /**
     * Set in onCreate. scheduleLayoutUpdate loads it again if it is still zero or below.
     */
    var dp8Px = 0
    /**
     * Reported by trackDeparture. An origin picked in the address picker sets it to SETTING, and
     * onStop puts it back to DEFAULT.
     */
    var departureSetWay = DepartureSetWay.DEFAULT
    /**
     * Sensor data from the last origin pick, passed to trackDeparture with departureSetWay.
     */
    var sensorEntity: SensorAddressEntity? = null
    var screenHeight = 0
    /**
     * Shared backing list of negativeScreenAdapter. updateHomeInfo clears and refills it.
     */
    val negativeScreenList: MutableList<NegativeScreenEntity> = ArrayList()

    /**
     * -1 means nothing is pending. onResume requests negative-screen data for any other value,
     * then sets it back to -1.
     */
    var pendingType = -1


    var originAddressId: Int = -1
    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_home
    }

    /**
     * Builds the three entries without touching selected. The typeTripList branch of initView2
     * differs: it sets selected on the entries that the list leaves out.
     */
    fun setDefaultBizTypes() {
        val itemInfos = listOf(
            ItemInfo(
                "ordered",
                R.string.ent_type_ordered, R.drawable.icon_ent_time
            ),
            ItemInfo(
                "reception",
                R.string.ent_type_reception, R.drawable.icon_ent_airport
            ),
            ItemInfo(
                "leaving",
                R.string.ent_type_leaving, R.drawable.icon_ent_transportation
            )
        )

        cardView!!.setBizType(itemInfos)
    }

    /**
     * The tracking call after the if runs for any clicked view, not only the to-top layout.
     */
    val toTopClickListener = View.OnClickListener { v ->
        if (v.id == R.id.layout_to_top) {
            recyclerView!!.scrollToPosition(0)
            // 回到半展开状态
            bottomSheetBehavior!!.setState(6)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Dispatches card actions by string. home, company, next and a recommended address set the
     * destination and start loadTripData at once. ordered, leaving and reception open
     * MoreCarActivity with dataModel.
     */
    val cardClickListener: HomeCardView.CardClickListener =
        object : HomeCardView.CardClickListener {
            override fun onCardAction(cardAction: String, cardData: Any?) {
                // In an approval scene the addresses are fixed by the approval entity, so the four
                // address-changing actions are dropped. The business-type, next and recommend
                // actions still run.
                if (isApproveScene && ("origin" == cardAction || "dest" == cardAction || "home" == cardAction || "company" == cardAction)) {
                    return
                }
                when (cardAction) {
                    "ordered" -> MoreCarActivity.startIntent(
                        context!!,
                        MoreCarType.ORDERED,
                        dataModel
                    )
                    "origin" -> // 打开更改出发地界面
                        openAddressSelector(AddressType.ORIGIN, REQUEST_CODE_ORIGIN)

                    "dest" -> // 打开更改目的地界面
                        openAddressSelector(AddressType.DESTINATION, REQUEST_CODE_DEST)

                    "home" -> if (cardData is AddressEntity) {
                        // Reports a destination choice with source HOME at index 0, stores it as
                        // the selected destination, and then runs the trip check.
                        handleSelectedAddress(cardData, SensorAddressEntity(AddressSource.HOME), 0)
                        presenter!!.selectedAddress = AddressSelectedEntity(cardData)
                        loadTripData()
                    }

                    "leaving" -> MoreCarActivity.startIntent(
                        context!!,
                        MoreCarType.LEAVING,
                        dataModel
                    )

                    "next" -> {
                        // Takes both ends from approveAndSceneEntity. This file assigns that
                        // entity, and shows the next button, only in the approval branch of
                        // initView2.
                        presenter!!.setOriginAddress(
                            dataModel!!.approveAndSceneEntity!!.createOriginAddress())
                        presenter!!.selectedAddress =
                            AddressSelectedEntity(dataModel!!.approveAndSceneEntity!!.createDestAddress())
                        loadTripData()
                    }

                    "reception" -> MoreCarActivity.startIntent(
                        context!!,
                        MoreCarType.PICK_UP,
                        dataModel
                    )
                    "company" -> if (cardData is AddressEntity) {
                        handleSelectedAddress(cardData, SensorAddressEntity(AddressSource.COMPANY), 0)
                        val addressSelectedEntity = AddressSelectedEntity(cardData)
                        presenter!!.selectedAddress = addressSelectedEntity
                        loadTripData()
                    }

                    "recommend" -> {
                        // Turns off further recommendations and clears the card's recommendation
                        // before anything else. An AddressEntity goes on to the trip check. Any
                        // other data only reports the presenter's destAddress, and only if that is
                        // non-null.
                        presenter!!.recommendEnabled = false
                        cardView!!.setRecommendDest(null)
                        if (cardData is AddressEntity) {
                            presenter!!.selectedAddress = AddressSelectedEntity(cardData)
                            loadTripData()
                        } else {
                            presenter!!.destAddress?.let {
                                TrackDataAPI.instance()
                                    .track(
                                        "02",
                                        "0199.004.005.017",
                                        it.lng.toString(),
                                        it.lat.toString(),
                                        it.address
                                    )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }


    /**
     * Posting the runnable defers it to after the current layout pass. The withDelay flag is
     * passed through to ExpandSheetRunnable.
     */
    fun scheduleLayoutUpdate(withDelay: Boolean) {
        if (dp8Px <= 0) {
            dp8Px = ResUtils.getDimension(R.dimen.dp_8)
        }
        coordinatorLayout!!.post(ExpandSheetRunnable(this, withDelay))
    }


    /**
     * Returns at once in an approval scene. Otherwise it opens the smart address picker, and the
     * result comes back in onActivityResult under reqCode.
     */
    fun openAddressSelector(type: AddressType, reqCode: Int) {
        if (isApproveScene) return
        val originAddress = presenter!!.getOriginAddress()
        // An origin summary is blanked before the picker sees it unless it contains the literal
        // "交通". The blanking happens on the entity that getOriginAddress returned.
        if (originAddress != null && !TextUtils.isEmpty(originAddress.summary)
            && !originAddress.summary!!.contains("交通")
        ) {
            originAddress.summary = ""
        }
        // The origin coordinates may be null. An empty AddressEntity stands in when there is no
        // origin. Fence support is requested for every type except ORIGIN.
        val config = SmartSetAddressConfig.Builder.instance.setAddressType(type)
            .setOriginLatLng(originAddress?.latlng)
            .setCarType(CarType.ENTERPRISE)
            .setAddressEntity(originAddress ?: AddressEntity()).setSupportFence(type != AddressType.ORIGIN)
            .build()
        ARouter.getInstance().navigation(IAddressArouterService::class.java).openSmartAddressPicker(
            this,
            config,
            reqCode
        )
    }


    /**
     * Any exception from the cached carousel JSON or its parsing is swallowed. The notice and list
     * updates below still run.
     */
    fun updateHomeInfo(entity: HomeInfoEntity?) {
        try {
            var json: String?
            try {
                // A missing or bad cache entry becomes null here, so the parsing below is still
                // attempted.
                json = JsonCache.getJson("carouselCharacter").getString("carouselMap")
            } catch (e: Exception) {
                e.printStackTrace()
                json = null
            }
            val map = JsonUtils2.fromJsonType<Map<String, Array<String>>>(
                json,
                object : TypeToken<Map<String?, Array<String?>?>?>() {}.type
            )
            // Only a parsed map replaces the EXPRESS entry. Otherwise addSomeData receives
            // whatever the manager already holds for route node 0.
            if (map != null) {
                SafeRotationManager.getInstance().putSafeRotationListEntity(
                    CarType.getType(CarType.EXPRESS),
                    SafeRotationListEntity(map, true)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val safeRotationListEntity =
            SafeRotationManager.getInstance()
                .getDataByBusinessLineAndRouteNode(CarType.getType(CarType.EXPRESS), 0)
        safeLocationView!!.addSomeData(safeRotationListEntity)
        cardView!!.setNoticeInfo(entity?.noticeList)

        // wasEmpty is captured before the clear, so the checks below can tell a change to or from
        // an empty list.
        val request = entity?.negativeScreen
        val wasEmpty = negativeScreenList.isEmpty()
        negativeScreenList.clear()
        if (request != null && request.list != null) {
            negativeScreenList.addAll(request.list)
        }
        negativeScreenAdapter!!.notifyDataSetChanged()
        // Emptiness is read from the adapter's itemCount after the refresh, not from the raw
        // request.
        val isListEmpty: Boolean = negativeScreenAdapter!!.itemCount == 0
        // 没有数据时禁止拖动
        bottomSheetBehavior!!.enableDrag = !isListEmpty
        // 数据为空时补一个 40dp 的偏移
        if (isListEmpty || wasEmpty) {
            // Example: the first load with items has wasEmpty true and isListEmpty false, so a
            // layout update is scheduled and a shifted sheet slides back to 0. A refresh from
            // items to items changes nothing. A refresh to an empty list shifts the sheet down by
            // dp_40, but only while its translation is 0, so the offset never stacks.
            scheduleLayoutUpdate(true)
            if (isListEmpty && sheetView!!.translationY == 0f) {
                animateSheetTranslation(0f, ResUtils.getDimension(R.dimen.dp_40).toFloat())
            }
            if (!isListEmpty && sheetView!!.translationY != 0f) {
                animateSheetTranslation(sheetView!!.translationY, 0f)
            }
        }
    }


    /**
     * Shows either the single recommended address or the fallback list. If neither is given, it
     * clears the card.
     */
    fun updateRecommendDest(
        address: AddressEntity?,
        others: List<AddressEntity>?,
        fromLocation: Boolean
    ) {
        if (cardView == null) return
        if (address != null) {
            // 如果推荐地与当前地址距离小于 1km, 则不显示推荐地
            if (calculateDistance(presenter!!.getOriginAddress()!!.latlng, address.latlng) < 1000f) {
                cardView?.setRecommendDest(null)
            } else {
                val recommendDests = listOf(address)
                cardView?.setRecommendDest(recommendDests)
            }
            // Tracking runs only for recommendations that come from location, and it runs whether
            // or not the address was shown.
            if (fromLocation) {
                TrackDataAPI.instance()
                    .track(
                        "01",
                        "0199.004.005.016",
                        address.lng.toString(),
                        address.lat.toString(),
                        address.address
                    )
            }
        } else if (others != null && others.isNotEmpty()) {
            // The fallback list is shown as given, with no distance filter.
            cardView?.setRecommendDest(others)
        } else {
            cardView?.setRecommendDest(null)
        }
    }

    /**
     * Equal ends return at once, so a sheet that is already at its target is not animated.
     * Otherwise translationY moves over 300 ms, for example from 0 to the pixel value of dp_40.
     */
    fun animateSheetTranslation(from: Float, to: Float) {
        if (from == to) return
        val animator = ObjectAnimator.ofFloat(sheetView, View.TRANSLATION_Y, from, to)
        val set = AnimatorSet().apply {
            playTogether(animator)
            duration = 300
        }
        set.start()
    }


    /**
     * Does nothing when either the way or the address is null. The page name string is passed to
     * the event builder unchanged.
     */
    fun trackDeparture(
        departureSetWay: DepartureSetWay?,
        addressEntity: AddressEntity?,
        entity: SensorAddressEntity?
    ) {
        if (departureSetWay == null || addressEntity == null) return
        PassengerUtils.trackDepartureSet(
            PassengerUtils.createDepartureSetEntity(
                "企业用车页面",
                departureSetWay,
                addressEntity,
                entity
            )
        )
    }


    /**
     * Only reports the destination choice. The callers set presenter.selectedAddress themselves.
     * index is 0 for home and company, and equals the number of pass-through points for picker
     * results.
     */
    fun handleSelectedAddress(
        addressEntity: AddressEntity?,
        entity: SensorAddressEntity?,
        index: Int
    ) {
        addressEntity ?: return
        PassengerUtils.trackDestinationSet(
            PassengerUtils.createDestinationSetEntity(
                "企业用车页面",
                addressEntity,
                entity,
                index
            )
        )
    }


    /**
     * Draws the origin on the card, adding a distance reminder when the origin is far from the
     * user's current location. It also caches the origin on the map fragment.
     */
    fun updateOriginAddress(addressEntity: AddressEntity?, clearUpAfterReturn: Boolean) {
        if (isApproveScene) return
        // Clearing empties the card's origin and skips tracking, the distance reminder and the map
        // cache.
        if (clearUpAfterReturn) {
            cardView!!.setOriginAddress(null, "")
            return
        }
        // An address without a title is only logged, and the card keeps its old origin.
        if (addressEntity == null || TextUtils.isEmpty(addressEntity.addressTitle)) {
            logDefault(
                "EnterpriseFragment",
                "updateOriginAddress->entity is empty "
            )
            return
        }
        trackDeparture(departureSetWay, addressEntity, sensorEntity)

        val addressTitle: String? = addressEntity.addressTitle
        var summary: String?
        val remindDistance = ConfigCenter.getDouble("remindConfig", "distanceRemind")
        var locationInfo: LocationStore.LocationInfo2? = null
        var distance = 0f
        if (remindDistance > 0.0 && addressEntity.lat > 0.0
            && addressEntity.lng > 0.0 && LocationStore.getUserCurrentLocation()
                .also { locationInfo = it } != null
            && locationInfo!!.isValid()
            && calculateDistance(
                addressEntity.latlng,
                T3LatLng(locationInfo!!.lat, locationInfo!!.lng)
            ).also { distance = it } > remindDistance
        ) {
            val builder = StringBuilder()
            builder.append(getString(R.string.home_origin_distance_remind))
            if (distance > 1000f) {
                builder.append(
                    String.format(
                        Locale.CHINA,
                        "%.1f",
                        distance / 1000f
                    )
                )
                builder.append("公里")
            } else {
                builder.append(distance.toInt())
                builder.append("米")
            }
            summary = builder.toString()
        } else {
            summary = addressEntity.summary
        }
        // An empty title is passed as null. The summary is either the reminder or the entity's own
        // summary.
        cardView!!.setOriginAddress(
            if (TextUtils.isEmpty(addressTitle)) null else addressTitle, summary
        )
        presenter?.run {
            if (!TextUtils.isEmpty(addressTitle)) {
                // homeMapView is cast to HomeMapFragment?, and a null view skips the cache.
                val homeMapFragment = homeMapView as HomeMapFragment?
                homeMapFragment?.setCacheOriginAddress(addressEntity)
            }
        }
    }

    /**
     * Binds views, configures the sheet and list, and applies the launch arguments. It then shows
     * the presenter's origin and requests home info. Later helpers rely on the fields it assigns
     * here.
     */
    override fun initView2(root: View, savedInstanceState: Bundle?) {
        coverView = root.findViewById(R.id.conver)
        titleBar = root.findViewById(R.id.layout_top_title_bar)
        coordinatorLayout = root.findViewById(R.id.coordinator_ent)
        sheetView = root.findViewById(R.id.layout_ent_behavior)
        bottomSheetBehavior =
            BottomSheetBehaviorExtend.from(sheetView)
        toTopView = root.findViewById(R.id.layout_to_top)
        toTopView!!.setOnClickListener(toTopClickListener)
        headerLayout = root.findViewById(R.id.layout_ent_header)
        safeLocationView = root.findViewById(R.id.safe_location_view)
        cardView = root.findViewById(R.id.view_ent_card)
        val background = root.findViewById<ImageView>(R.id.iv_ent_body_bg)
        background.run {
            // The outline provider together with clipToOutline clips the body background to the
            // shape the provider defines.
            outlineProvider = OutlineProvider(this@EnterpriseFragment)
            clipToOutline = true
        }
        // With fit-to-contents off, the behavior can use the half-expanded state that back and
        // to-top return to.
        bottomSheetBehavior!!.setFitToContents(false)
        bottomSheetBehavior!!.addBottomSheetCallback(SheetCallback(this))
        recyclerView = root.findViewById(R.id.rv_dual)
        // Both views are registered as interceptable on the coordinator layout.
        coordinatorLayout!!.run {
            addInterceptableView(root.findViewById(R.id.status_bar))
            addInterceptableView(safeLocationView)
        }
        safeLocationView!!.setSafeLocationListener(SafeLocationListener(this))
        cardView!!.setOnCardClickListener(cardClickListener)
        recyclerView!!.run {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            addItemDecoration(BizTypeSpacing().apply {
                setHeadOffset(Rect(0, ResUtils.getDimension(R.dimen.dp_8), 0, 0))
                setTailOffset(Rect(0, 0, 0, ResUtils.getDimension(R.dimen.dp_24)))
            })
        }
        // The adapter wraps negativeScreenList directly, which is why updateHomeInfo can change
        // that list and only notify.
        val screenAdapter = NegativeScreenAdapter(
            context!!,
            R.layout.express_nagative_screen_item,
            negativeScreenList
        )
        negativeScreenAdapter = screenAdapter
        screenAdapter.itemClickListener = NegativeScreenItemClickListener(this)
        recyclerView!!.adapter = screenAdapter
        // Without arguments, dataModel stays null and this block sets no business types.
        if (arguments != null) {
            dataModel = EnterpriseDataModel()
            dataModel?.setTripBusinessType(BusinessType.getType(BusinessType.NOW))
            dataModel?.departmentEntity =
                requireArguments().getSerializable("DEPART_MENT_ENTITY") as DepartmentEntity?
            dataModel?.showRemark = requireArguments().getInt(
                "SHOW_REMARK_FLAG",
                DEFAULT_FLAG
            )
            dataModel?.returnType = requireArguments().getInt(
                "keyreturnType",
                DEFAULT_FLAG
            )
            // Only DirectSceneEntity and ApproveAndSceneEntity fill typeTripList. A null value
            // gets the default types. Any other type leaves typeTripList null and falls back to
            // the defaults below.
            val info = arguments!!.getSerializable("item_cilik_rulelist")
            var typeTripList: List<String?>? = null
            if (info == null) {
                setDefaultBizTypes()
            } else {
                isApproveScene = false
                val itemInfos: MutableList<ItemInfo>
                if (info is DirectSceneEntity) {
                    dataModel?.sceneId = info.sceneId
                    dataModel?.sceneName = info.sceneName
                    dataModel?.sceneRuleId = info.sceneRuleId
                    typeTripList = info.typeTripList
                } else if (info is ApproveAndSceneEntity) {
                    dataModel?.approveAndSceneEntity = info
                    dataModel?.sceneId = info.sceneConfigId
                    dataModel?.sceneName = info.sceneName
                    dataModel?.sceneRuleId = info.sceneRuleId
                    typeTripList = info.typeTripList
                    isApproveScene = true
                    // Sets up the fixed trip: the card text, the next button, the presenter's
                    // origin and destination, the map location and MapUtils.lastAddress. Both
                    // create calls must return non-null because of the !! dereferences.
                    presenter!!.recommendEnabled = false //禁用推荐地
                    val origin: AddressEntity =
                        info.createOriginAddress()!!
                    val dest: AddressEntity =
                        info.createDestAddress()!!
                    trackDeparture(
                        DepartureSetWay.DEFAULT,
                        info.createOriginAddress(),
                        null
                    )
                    cardView!!.setOriginAddress(
                        info.orgAddress,
                        ""
                    )
                    cardView!!.setDestAddress(info.destAddress)
                    cardView!!.setNextVisibility(View.VISIBLE)
                    presenter!!.setOriginAddress(origin)
                    presenter!!.selectedAddress = AddressSelectedEntity(dest)
                    presenter!!.locateAddress(AddressVO.createFrom(origin))
                    MapUtils.lastAddress = origin
                }
                // Example: if typeTripList names only BusinessType.ORDERED, then reception and
                // leaving are marked selected and their MoreCarType values are disabled, while
                // ordered stays enabled. An empty or null list gets the default types instead.
                if (typeTripList != null && !typeTripList.isEmpty()) {
                    val itemInfoOrdered = ItemInfo(
                        "ordered",
                        R.string.ent_type_ordered, R.drawable.icon_ent_time
                    )
                    val itemInfoReception = ItemInfo(
                        "reception",
                        R.string.ent_type_reception, R.drawable.icon_ent_airport
                    )
                    val itemInfoLeaving = ItemInfo(
                        "leaving",
                        R.string.ent_type_leaving, R.drawable.icon_ent_transportation
                    )
                    // These are the shared MoreCarType values. Resetting all three to false first
                    // keeps flags from an earlier screen out of this one, and onDestroy resets
                    // them again.
                    val orderedDisable = MoreCarType.ORDERED
                    orderedDisable.setDisable(false)
                    val receptionDisable = MoreCarType.PICK_UP
                    receptionDisable.setDisable(false)
                    val leavingDisable = MoreCarType.LEAVING
                    leavingDisable.setDisable(false)
                    if (!typeTripList.contains(BusinessType.ORDERED.getName())) {
                        itemInfoOrdered.selected = true
                        orderedDisable.setDisable(true)
                    }
                    if (!typeTripList.contains(BusinessType.RECEPTION.getName())) {
                        itemInfoReception.selected = true
                        receptionDisable.setDisable(true)
                    }
                    if (!typeTripList.contains(BusinessType.LEAVING.getName())) {
                        itemInfoLeaving.selected = true
                        leavingDisable.setDisable(true)
                    }
                    itemInfos = mutableListOf(itemInfoOrdered, itemInfoReception, itemInfoLeaving)
                    cardView!!.setBizType(itemInfos)
                } else {
                    setDefaultBizTypes()
                }
            }
        }
        // In an approval scene, updateOriginAddress returns at once, so the card keeps the
        // orgAddress text set above.
        val originAddress = presenter!!.getOriginAddress()
        logDefault(
            "EnterpriseFragment",
            "initData->初始化起点位置origin location: ${JsonUtils2.toJson(originAddress)}"
        )
        updateOriginAddress(originAddress, false)
        presenter!!.requestHomeInfo()
    }

    /**
     * Only states 1 and 2 ask the presenter to restore business. Any other state is ignored.
     */
    override fun netChanged(state: Int) {
        if (state == 2 || state == 1) {
            logDefault("EnterpriseFragment", "netChanged->state:$state")
            presenter!!.onNetRestoreBusiness()
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Both origin request codes share the same handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            REQUEST_CODE_ORIGIN, REQUEST_CODE_ORIGIN_INTERCEPT -> {
                val addressSelectedEntity =
                    data!!.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                logDefault(
                    "EnterpriseFragment",
                    "onActivityResult->origin: ${JsonUtils2.toJson(addressSelectedEntity)}"
                )
                // departureSetWay and sensorEntity are set before updateOriginAddress, so its
                // trackDeparture call records SETTING with the picker's sensor data. The map
                // location, MapUtils.lastAddress and the presenter's origin are then updated. A
                // missing addressEntity ends the handling here.
                addressSelectedEntity?.run {
                    val originAddress = addressEntity ?: return
                    departureSetWay = DepartureSetWay.SETTING
                    this@EnterpriseFragment.sensorEntity = sensorEntity
                    updateOriginAddress(originAddress, false)
                    presenter!!.locateAddress(AddressVO.createFrom(originAddress))
                    MapUtils.lastAddress = originAddress
                    presenter!!.setOriginAddress(originAddress)
                }
            }

            REQUEST_CODE_DEST -> {
                val selectedEntity =
                    data!!.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                logDefault(
                    "EnterpriseFragment",
                    "onActivityResult->dest: ${JsonUtils2.toJson(selectedEntity)}"
                )
                // A result without an address is dropped before any state changes.
                if (selectedEntity == null || selectedEntity.addressEntity == null) return
                if (selectedEntity.addressEntity != null) {
                    // The number of pass-through points becomes the tracking index. For example,
                    // two pass points report index 2, and none reports 0.
                    val count = selectedEntity.passAddressEntities?.size ?: 0
                    handleSelectedAddress(
                        selectedEntity.addressEntity,
                        selectedEntity.sensorEntity, count
                    )
                }
                //更新终点数据
                presenter!!.selectedAddress = selectedEntity
                // Checks the trip as soon as the new destination is stored.
                loadTripData()
            }
        }
    }

    /**
     * A fully expanded sheet consumes the back press and returns to the top and to half-expanded.
     * In every other state the press is passed to super, and the method returns false.
     */
    override fun onBackPressedImpl(): Boolean {
        // 完全展开时先回到半展开状态
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.currentState == 3) {
            recyclerView!!.scrollToPosition(0)
            bottomSheetBehavior!!.setState(6)
            return true
        }
        super.onBackPressedImpl()
        return false
    }

    /**
     * Caches the dp_8 size and the screen height once, before the views are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dp8Px = ResUtils.getDimension(R.dimen.dp_8)
        screenHeight = ScreenUtils2.getScreenHeight(context)
    }

    /**
     * The disable flags live on the shared MoreCarType values rather than on this instance, so all
     * three are cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        MoreCarType.ORDERED.setDisable(false)
        MoreCarType.PICK_UP.setDisable(false)
        MoreCarType.LEAVING.setDisable(false)
        logDefault("EnterpriseFragment", "onDestroy->")
        pendingType = -1
        originAddressId = -1
        safeLocationView?.clearAnimCache()
    }

    override fun onPause() {
        super.onPause()
        logDefault("EnterpriseFragment", "onPause->")
    }

    /**
     * Ad notices and home info are requested on every resume. A pending type needs a current
     * location, because it is dereferenced with !!. An empty city code skips the request, and
     * either way the pending type is cleared.
     */
    override fun onResume() {
        super.onResume()
        logDefault("EnterpriseFragment", "-->onResume")
        presenter!!.getAdNotice()
        presenter!!.requestHomeInfo()
        if (pendingType == -1) return
        val currentLocation = LocationStore.getUserCurrentLocation()
        val cityCode = currentLocation!!.cityCode
        if (!TextUtils.isEmpty(cityCode)) {
            presenter!!.getNegativeScreenData(pendingType, cityCode)
        }
        pendingType = -1
    }

    /**
     * Keeps an old SETTING value from labelling a later departure event.
     */
    override fun onStop() {
        super.onStop()
        departureSetWay = DepartureSetWay.DEFAULT
    }


    /**
     * Copies the presenter's origin and selected destination into dataModel, then lets checkUseCar
     * approve the trip. The callbacks show and hide the loading state.
     */
    fun loadTripData() {
        dataModel!!.setTripOrigin(presenter!!.getOriginAddress())
        dataModel!!.setTripDest(presenter!!.selectedAddress?.addressEntity)
        ActivityNavigator.checkUseCar(
            BusinessType.getType(BusinessType.NOW),
            dataModel!!,
            object : EnterpriseCallback<String>() {
                // A failure hides the loading state and shows the server message.
                override fun onError(o: String, code: Int, msg: String?) {
                    dismissLoading()
                    PassengerUtils.showShortText(msg)
                }

                override fun onStart(desc: String) {
                    super.onStart(desc)
                    showLoading()
                }

                // Code 200 opens the call page only when model.checkTripAddress passes. Code 9999
                // routes to login, and any other code shows the message.
                override fun onSuccess(o: String, code: Int, data: String?, msg: String) {
                    dismissLoading()
                    if (code == 200) {
                        val activity: FragmentActivity? = this@EnterpriseFragment.activity
                        val model = dataModel
                        if (model != null && model.checkTripAddress()) {
                            // The list is ordered origin, then pass points, then destination. For
                            // example, one pass point gives three entries.
                            val list = ArrayList<AddressEntity?>()
                            val origin =
                                model.tripInfoBean!!.originVO!!.toEntity().apply {
                                    addressType = AddressType.ORIGIN
                                }
                            list.add(origin)
                            val passList = presenter!!.selectedAddress?.passAddressEntities
                            if (passList != null) {
                                list.addAll(passList)
                            }
                            // The pass list may be null here. It is stored on the model as it is.
                            model.setTripPassPoint(passList)
                            val dest = model.tripInfoBean!!.destVO!!.toEntity().apply {
                                addressType = AddressType.DESTINATION
                            }
                            list.add(dest)
                            logDefault(
                                "EnterpriseFragment",
                                "jumpToConfirmCall->Origin:$origin, dest:$dest"
                            )
                            //跳转到企业呼叫
                            ARouter.getInstance().build("/call/express/home")
                                .withSerializable("come_from", 1)
                                .withSerializable("keyAddresses", list)
                                .withSerializable("keyBusinessType", BusinessType.NOW)
                                .withInt("returnFlag", model.returnType)
                                .withSerializable(
                                    "data",
                                    JsonUtils2.toJson(model.tripInfoBean)
                                )
                                .withSerializable(
                                    "showRemark",
                                    model.showRemark
                                )
                                .withSerializable(
                                    "selectDepartmentId",
                                    model.departmentEntity!!.departmentId
                                )
                                .withSerializable(
                                    "selectDepartmentName",
                                    model.departmentEntity!!.departmentName
                                )
                                .withSerializable("sceneId", model.sceneId)
                                .withSerializable("sceneName", model.sceneName)
                                .withSerializable(
                                    "sceneRuleId",
                                    model.sceneRuleId
                                )
                                .withSerializable(
                                    "scene",
                                    JsonUtils2.toJson(model.approveAndSceneEntity)
                                )
                                .withTransition(
                                    R.anim.activity_scale_in_anim,
                                    R.anim.activity_scale_out_anim
                                )
                                .navigation(activity)
                        }
                    } else {
                        if (code == 9999) {
                            ActivityNavigator.navigateToLogin(this@EnterpriseFragment.activity, true)
                        } else {
                            PassengerUtils.showShortText(msg)
                        }
                    }
                }
            })
    }

    /**
     * The request codes tell apart the picker results that reach onActivityResult. DEFAULT_FLAG is
     * the fallback for the integer arguments.
     */
    companion object {
        const val DEFAULT_FLAG = 0

        private const val REQUEST_CODE_ORIGIN = 901
        private const val REQUEST_CODE_ORIGIN_INTERCEPT = 1000
        private const val REQUEST_CODE_DEST = 1010
    }
}
