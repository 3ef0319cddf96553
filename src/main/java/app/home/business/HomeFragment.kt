/*
 * Drives a home screen for booking car trips: it binds the header card, business menu, background
 * images, coupon entry and a bottom-sheet list, and hands data work to the HomePresenter held in
 * presenter. initView2 must run first, because it finds every view, wires the card, click and
 * scroll listeners, attaches the list adapter over negativeScreenList, shows the current origin
 * and only then asks the presenter for home data. Data handed back is drawn by public methods such
 * as renderHomeInfo, showBottomMenu and updateOriginAddress. Address picks return through
 * onActivityResult and become the presenter's origin or confirmed destination. On resume the
 * screen reloads notices, company data, task-center info and any pending list request, while
 * countDownTimer, resumed and pendingNegativeType carry state between these calls.
 */
package app.home.business

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.AddressSource
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.business.ads.manager.AdsManager
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.business.safe.SafeRotationManager
import com.briletia.passenger.business.safe.entity.SafeRotationListEntity
import com.briletia.passenger.business.view.InterceptPartEventCoordinatorLayout
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.data.HomeCouponEntity
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenRequest
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.module.entrance.morecar.MoreCarType
import com.briletia.passenger.module.entrance.widget.HomeBusinessView
import com.briletia.passenger.module.entrance.widget.HomeCardView
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.HomeService
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.RxTransformers
import app.util2.JsonUtils2 as JsonUtils
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.trackResourceStateClick
import app.util2.trackDepartureSet
import app.util2.createDepartureSetEntity
import app.util2.trackDestinationSet
import app.util2.createDestinationSetEntity
import app.log.logDefault
import app.log.calculateDistance
import app.common.ScreenUtils2
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.callback2.ServiceRouter
import app.router.Router
import app.router.RouterBody
import app.business.weburl.MenuCache
import app.business.weburl.OriginFlags
import app.business.cache.CachedInstance
import app.business.cache.TaskInfoRequestCallback
import app.base.config.ConfigCenter
import app.config.ApiConfig
import app.home.HomeManager
import app.permission.PermissionManager
import app.timer.CountDownTimer2
import app.address.model.ItemInfo
import app.map.spot.MapUtils
import app.home.negative.binding.ColorResolver as NegativeScreenAdapter
import app.entrance.view.adapter.BizTypeSpacing
import app.ui.visibility.Showable as SkeletonScreen
import app.util.CommonHelper
import app.callback2.LocationStore
import f.j.init.AppContext
import app.net.client.NetRequestHandler
import java.util.Arrays
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * 首页
 */
@Route(path = "/entrance/home")
@SensorsDataFragmentTitle(title = "用车首页")
class HomeFragment : SinglePresenterActivity<HomePresenter>() {

    /**
     * ZERO is the threshold for the skeleton state and the zero side of the list decoration
     * offsets; TAG labels every log line written here.
     */
    companion object {
        const val ZERO = 0
        private const val TAG = "HomeFragment"
    }

    /**
     * The view fields below stay null until initView2 finds them, so most methods here, which read
     * them with !!, must not be called before initView2 has run.
     */
    var couponCenterLayout: View? = null
    var popTbText: TextView? = null
    var couponCenterIcon: ImageView? = null
    var coordinatorLayout: InterceptPartEventCoordinatorLayout? = null
    var bodyView: View? = null
    var bottomSheetBehavior: BottomSheetBehaviorExtend<View>? = null
    var dualRecyclerView: RecyclerView? = null
    var safeLocationView: SafeLocationView? = null // 浮标：安全定位
    var topTitleBar: View? = null
    var bodyBgImage: ImageView? = null // 首页背景图
    var bodyBgLoginImage: ImageView? = null // 首页背景图(登录态)
    var toTopView: View? = null // 回到顶部view

    var cardView: HomeCardView? = null
    var businessView: HomeBusinessView? = null
    /**
     * showBusinessSkeleton does nothing while this is below ZERO, as it is at start, and stores 1
     * once it has shown or created the skeleton.
     */
    var businessSkeletonState: Int = -1
    var businessSkeleton: SkeletonScreen? = null
    var negativeScreenAdapter: NegativeScreenAdapter? = null
    var coverView: View? = null

    var headerView: View? = null
    var behaviorView: View? = null
    /**
     * Set to dp_8 in onCreate; adjustCoordinatorPadding sets it again only if it is still zero or
     * negative.
     */
    var topOffset = 0
    var originSensorEntity: SensorAddressEntity? = null

    var screenWidth = 0
    var homeService: HomeService? = null

    /**
     * The same list instance is handed to the adapter in initView2, so renderHomeInfo clears and
     * refills it in place and then notifies the adapter instead of replacing it.
     */
    val negativeScreenList: MutableList<NegativeScreenEntity> = ArrayList()
    var adsManager: AdsManager? = null
    /**
     * -1 means no list request is pending; onResume reads it, asks the task endpoint when it is 5
     * and the shop endpoint for any other value, and then sets it back to -1.
     */
    var pendingNegativeType = -1
    var homeRouterService: IHomeRouterService? = null
    /**
     * Reset to -1 in onDestroy together with pendingNegativeType.
     */
    var cachedType = -1
    /**
     * True only between onResume and onPause, so the business skeleton is shown only while the
     * screen is resumed.
     */
    var resumed = false
    /**
     * Sent with the departure tracking event in updateOriginAddress; an origin chosen in the
     * picker switches it to SETTING before the origin is redrawn.
     */
    var departureWay: DepartureSetWay? = DepartureSetWay.DEFAULT
    /**
     * At most one countdown is held; renderHomeInfo creates one only while this is null, and both
     * onFinish and onDestroy clear it.
     */
    var countDownTimer: HomeCountDown? = null

    /**
     * 点击监听
     */
    val clickListener = View.OnClickListener { v ->
        if (DeviceInfo.isFastClick()) {
            // A rapid repeat click is still reported to the auto-track helper, but its action is
            // skipped.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@OnClickListener
        }
        val id = v.id
        if (id == R.id.iv_ent_coupon_center) {
            TrackDataAPI.instance().track("02", "0199.004.004.001")
            // Requires the HomeManager config to be loaded; an empty target URL is tracked as an
            // empty string and still passed to openDeepLink.
            val targetUrl = HomeManager.getInstance().config!!.targetUrl
            PassengerUtils.trackResourceStateClick("用车首页", "气泡", "", "省钱中心", 1,
                    if (TextUtils.isEmpty(targetUrl)) "" else targetUrl)
            AppCommonUtils.openDeepLink(context, targetUrl)
        } else if (id == R.id.layout_to_top) { // 回到顶部
            // Scrolls the list to its first item and moves the sheet to state 6, the same pair of
            // steps onBackPressedImpl uses when the sheet is in state 3.
            dualRecyclerView!!.scrollToPosition(0)
            bottomSheetBehavior!!.setState(6)
        }
        // Every click that is not a fast repeat reaches this line, including ids that matched no
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Dispatches on the card's code string; only "ordered", "reception" and "callCar" set a
     * non-empty serviceName, so only those three send the C_OtherOrderServiceClick event at the
     * end.
     */
    val cardClickListener = HomeCardView.CardClickListener { code, data ->
        if (DeviceInfo.isFastClick()) return@CardClickListener
        // Declared as a val without a value, so every branch of the when must assign it exactly
        // once for the code to compile.
        val serviceName: String
        when (code) {
            "origin" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.001")
                // Request code 901 marks an origin pick; onActivityResult handles it, together
                // with 1000, as a new origin.
                openAddressPicker(AddressType.ORIGIN, 901)
                serviceName = ""
            }
            "dest" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.002")
                serviceName = ""
                // A destination can only be picked after an origin exists; the toast path returns
                // before any service event is sent.
                if (presenter.isOriginEmpty()) {
                    PassengerUtils.showShortToast(R.string.ent_address_origin_error)
                    return@CardClickListener
                }
                // Request code 1010 is matched in onActivityResult, which tracks the pick and
                // confirms the destination.
                openAddressPicker(AddressType.DESTINATION, 1010)
            }
            "ordered" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.003")
                // The ordered list screen is opened for the presenter's current menu id; context!!
                // requires the screen to be attached.
                MoreCarActivity.startIntent(context!!, MoreCarType.ORDERED, presenter.menuId)
                serviceName = AppCommonUtils.getStringRes(R.string.booking)
            }
            "reception" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.024")
                MoreCarActivity.startIntent(context!!, MoreCarType.PICK_UP, presenter.menuId)
                serviceName = AppCommonUtils.getStringRes(R.string.ent_type_reception_leaving)
            }
            "callCar" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.025")
                // Routes to the passenger home path and passes the current menu id under the key
                // keyMenuId.
                ARouter.getInstance().build("/passenger/home")
                        .withString("keyMenuId", presenter.menuId)
                        .navigation()
                serviceName = AppCommonUtils.getStringRes(R.string.ent_type_call_car)
            }
            "coupon" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.018")
                serviceName = ""
            }
            "home" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.019")
                // The saved home address is used only when data is an AddressEntity: it is tracked
                // with source HOME, stored as the presenter's selected address and confirmed
                // against the current origin, the same steps as a destination from the picker.
                if (data is AddressEntity) {
                    trackAddressEvent(data, SensorAddressEntity(AddressSource.HOME), 0)
                    val temp = AddressSelectedEntity(data)
                    presenter.selectedAddress = temp
                    presenter.confirmDestination(presenter.originEntity, temp)
                }
                serviceName = ""
            }
            "company" -> {
                TrackDataAPI.instance().track("02", "0199.004.005.020")
                // Same steps as the home branch, tracked with source COMPANY instead.
                if (data is AddressEntity) {
                    trackAddressEvent(data, SensorAddressEntity(AddressSource.COMPANY), 0)
                    val temp = AddressSelectedEntity(data)
                    presenter.selectedAddress = temp
                    presenter.confirmDestination(presenter.originEntity, temp)
                }
                serviceName = ""
            }
            "recommend", "recommend_close" -> {
                // Both codes hide the recommended destination first; only "recommend" then
                // confirms it as the trip destination and sends the bubble events, while
                // "recommend_close" only tracks the dismissed coordinates and address.
                presenter.recommendDestHelper?.showing = false
                cardView!!.setRecommendDest(null)
                logDefault(TAG, "CardClick:$code->${JsonUtils.toJson(data)}")
                if (data is AddressEntity) {
                    val entity = data
                    if ("recommend" == code) {
                        val temp = AddressSelectedEntity(entity)
                        presenter.selectedAddress = temp
                        presenter.confirmDestination(presenter.originEntity, temp)
                        updateDestBubble(entity.lng.toString(), entity.lat.toString(), entity.address)
                    } else {
                        // The close event needs a non-null address string; a null address throws
                        // here.
                        TrackDataAPI.instance().track("02", "0199.004.005.017", entity.lng.toString(), entity.lat.toString(), entity.address!!)
                    }
                }
                serviceName = ""
            }
            else -> {
                serviceName = ""
            }
        }
        // Only the three booking entry codes reach this event; every other code leaves serviceName
        // empty.
        if (AppCommonUtils.isNotEmptyString(serviceName)) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("service_type", serviceName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SensorAnalyticsAPI.instance.track2("C_OtherOrderServiceClick", jsonObject)
        }
    }

    /**
     * Created once with this screen and registered on businessView in initView2.
     */
    val businessItemClickListener: HomeBusinessView.OnItemClickListener = HomeBusinessListener(this)

    /**
     * Looks the service up through ARouter on first use and reuses it afterwards; if the lookup
     * returns null, the next call tries again.
     */
    fun loadHomeService(): HomeService? {
        if (homeService == null) {
            homeService = ARouter.getInstance().navigation(HomeService::class.java)
        }
        return homeService
    }

    /**
     * 目的地气泡点击埋点
     */
    fun updateDestBubble(lng: String, lat: String, addressName: String?) {
        // Coordinates arrive as strings and go into the event unchanged; the POI report gets an
        // empty name when addressName is null.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("destination_longitude", lng)
            jsonObject.put("destination_latitude", lat)
            jsonObject.put("address_name", addressName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.instance.trackWithLocation("C_DestinationBubbleClick", jsonObject, true)
        SensorAnalyticsAPI.instance.reportGisPoi("0199.004.005.006", lng, lat, addressName ?: "")
    }

    /**
     * @return true：已经被销毁或未被附加到宿主上
     */
    fun isDetachedOrDestroyed(): Boolean {
        // Returns true when there is no host activity, the activity is destroyed or finishing, or
        // this screen is detached or being removed; showBottomMenu uses it to skip posting work to
        // a dead view.
        return activity == null || activity!!.isDestroyed || activity!!.isFinishing || isDetached || isRemoving
    }

    /**
     * 加载首页背景图
     */
    fun loadBodyBackground() {
        // The view's tag holds the last requested URL so a repeat call with the same URL does
        // nothing; on the first call the tag is null, and Kotlin's null toString gives "null",
        // which does not match a real URL, so the load proceeds.
        val imgUrl = resources.getString(R.string.rm_rids_bg_img_url)
        if (bodyBgImage!!.tag.toString().equals(imgUrl, ignoreCase = true)) {
            return
        }
        bodyBgImage!!.tag = imgUrl
        // Int.MIN_VALUE is Glide's original-size marker, so the image is decoded at its own size
        // rather than the view's.
        Glide.with(context!!)
                .load(imgUrl)
                .into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
                    // When Glide clears the target the bundled background drawable is shown in
                    // place of the remote image.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        bodyBgImage?.setBackgroundResource(R.drawable.ic_ent_body_bg)
                    }

                    override fun onResourceReady(_resource: Drawable, transition: Transition<in Drawable>?) {
                        bodyBgImage!!.background = _resource
                    }

                    // The URL resource is read again; if it is now non-empty and differs from the
                    // one that failed, the whole load restarts with the new URL, otherwise the
                    // bundled drawable is shown. Example: URL A fails and the resource now gives
                    // B, so the tag becomes B and B is loaded; if it still gives A, no retry
                    // happens.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val realImgUrl = resources.getString(R.string.rm_rids_bg_img_url)
                        if (!TextUtils.isEmpty(realImgUrl) && realImgUrl != imgUrl) {
                            logDefault(TAG, "imgUrl:$imgUrl, realImgUrl:$realImgUrl")
                            loadBodyBackground()
                        } else {
                            bodyBgImage!!.setBackgroundResource(R.drawable.ic_ent_body_bg)
                        }
                    }
                })
    }

    /**
     * 加载登录态背景图
     */
    fun loadLoginBackground() {
        // 登录态卡片配色
        val card = cardView!!
        // The button text and its 1 dp outline share one color resource, so changing it recolors
        // both.
        val buttonColorRes = R.color.rm_rids_login_button_color
        val buttonColor = card.getColorRes(buttonColorRes)
        card.loginButton.setTextColor(buttonColor)
        val loginButton: View = card.loginButton
        val buttonBackground = loginButton.background
        // Only a GradientDrawable background gets the stroke; any other background type is left as
        // it is.
        if (buttonBackground is GradientDrawable) {
            val strokeColor = card.getColorRes(buttonColorRes)
            buttonBackground.setStroke(ScreenUtils2.dpToPx(card.context, 1.0f), strokeColor)
            loginButton.background = buttonBackground
        }
        card.setTextColorRes(card.loginHeadContent, R.color.rm_rids_login_content_color)
        val loginTitle = card.loginHeadTitle
        // One title color is applied to the title, the remaining-time text and the tint of the
        // arrow image.
        val titleColorRes = R.color.rm_rids_login_title_color
        card.setTextColorRes(loginTitle, titleColorRes)
        card.setTextColorRes(card.remainTimeText, titleColorRes)
        val arrowDrawable = card.headMoreImg.drawable
        if (arrowDrawable != null) {
            arrowDrawable.setTint(card.getColorRes(titleColorRes))
        }
        card.loadLoginIcon()
        // The colors above are applied on every call; only the image load below is skipped when
        // the tag already holds the same URL, as in loadBodyBackground.
        val imageUrl = resources.getString(R.string.rm_rids_guide_login_bg_url)
        if (bodyBgLoginImage!!.tag.toString().equals(imageUrl, ignoreCase = true)) {
            return
        }

        bodyBgLoginImage!!.tag = imageUrl
        Glide.with(context!!)
                .load(imageUrl)
                .into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        bodyBgLoginImage?.setBackgroundResource(R.drawable.ic_ent_body_bg_login)
                    }

                    override fun onResourceReady(_resource: Drawable, transition: Transition<in Drawable>?) {
                        bodyBgLoginImage!!.background = _resource
                    }

                    // Same retry rule as the body background: reload only when the resource now
                    // gives a different non-empty URL, otherwise show the bundled login
                    // background.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val realImgUrl = resources.getString(R.string.rm_rids_guide_login_bg_url)
                        if (!TextUtils.isEmpty(realImgUrl) && realImgUrl != imageUrl) {
                            logDefault(TAG, "imgUrl:$imageUrl, realImgUrl:$realImgUrl")
                            loadLoginBackground()
                        } else {
                            bodyBgLoginImage!!.setBackgroundResource(R.drawable.ic_ent_body_bg_login)
                        }
                    }
                })
    }

    /**
     * 显示底部功能栏
     */
    fun showBottomMenu(menuId: String?, menu: BottomMenuEntity?) {
        // Nothing is posted without a body view, a live host or a menu.
        if (bodyView == null || isDetachedOrDestroyed() || menu == null) {
            return
        }

        // menuId must be non-null here; the task is posted to the body view's queue, so the menu
        // change runs later on the UI thread rather than inside this call.
        bodyView!!.post(BusinessMenuChangeTask(this, menuId!!, menu))
    }

    /**
     * Makes sure topOffset is positive before posting ExpandSheetTask to the coordinator layout
     * with the given flag.
     */
    fun adjustCoordinatorPadding(hasListData: Boolean) {
        if (topOffset <= 0) {
            topOffset = AppCommonUtils.getDimension(R.dimen.dp_8)
        }

        coordinatorLayout!!.post(ExpandSheetTask(this, hasListData))
    }


    fun openAddressPicker(addressType: AddressType, requestCode: Int) {
        val address = presenter.originAddress()
        // A non-empty origin summary is cleared on the returned address unless it contains "交通",
        // so only that kind of summary reaches the picker.
        if (address != null && !TextUtils.isEmpty(address.summary) && !address.summary!!.contains("交通")) {
            address.summary = ""
        }
        // The fence option is on for every address type except ORIGIN.
        val supportFence = AddressType.ORIGIN != addressType
        // The picker is always configured for CarType.EXPRESS; with no origin an empty
        // AddressEntity and a null origin position are passed.
        val entity = SmartSetAddressConfig.Builder.instance
                .setAddressType(addressType)
                .setCarType(CarType.EXPRESS)
                .setAddressEntity(address ?: AddressEntity())
                .setOriginLatLng(address?.latlng)
                .setSupportFence(supportFence)
                .build()
        (ARouter.getInstance().navigation(IAddressArouterService::class.java)).openSmartAddressPicker(this, entity, requestCode)
    }

    /**
     * 清除优惠信息
     */
    fun clearCouponInfo(codComponentsEntity: HomeCouponEntity?) {
        // The argument is not read; the card's coupon info is cleared in every case.
        cardView?.setCouponInfo(null)
    }

    fun renderHomeInfo(homeInfoEntity: HomeInfoEntity?) {
        try {
            // Any failure while reading or parsing the carousel config is printed and skipped, so
            // the safe-location view then receives whatever the rotation manager already holds for
            // the express line.
            val carouselMapString: String? = try {
                ConfigCenter.getJson("carouselCharacter").getString("carouselMap")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Parses the JSON into a map from a string key to an array of strings; a missing or
            // unparsable value gives null, and the rotation data is then left unchanged.
            val map = JsonUtils.fromJsonType<Map<String, Array<String>>>(carouselMapString, object : TypeToken<MutableMap<String, Array<String>>>() {}.type)
            if (map != null) {
                SafeRotationManager.getInstance().putSafeRotationListEntity(CarType.getType(CarType.EXPRESS), SafeRotationListEntity(map, true))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reads the rotation data for the express line at route node 0.
        val safeRotationList = SafeRotationManager.getInstance().getDataByBusinessLineAndRouteNode(CarType.getType(CarType.EXPRESS), 0)
        safeLocationView!!.addSomeData(safeRotationList)

        // A null home info clears the notices by passing null.
        cardView!!.setNoticeInfo(if (homeInfoEntity == null) null else homeInfoEntity.noticeList)
        if (homeInfoEntity != null) {
            val document = homeInfoEntity.firstOrderDocument
            if (document != null) {
                // A positive countdown starts a timer only when none is running; when one is
                // running, its remaining time overwrites the server value before binding. Example:
                // the server sends 60000 while the timer holds 42000, so the card is bound with
                // 42000 and the count does not jump back.
                val countDown = document.countDown
                if (countDown > 0) {
                    val timer = countDownTimer
                    if (timer == null) {
                        countDownTimer = HomeCountDown(this, countDown)
                        countDownTimer!!.start()
                    } else {
                        document.countDown = timer.millisRemaining
                    }
                }
            }
        }
        // Both background image views are passed so the card can work with them while binding.
        cardView!!.bindHomeInfo(homeInfoEntity, bodyBgImage!!, bodyBgLoginImage!!)

        var screenRequest: NegativeScreenRequest? = null
        if (homeInfoEntity != null) {
            screenRequest = homeInfoEntity.negativeScreen
        }

        // Captured before the list is cleared, to tell whether the list has just gone from empty
        // to filled.
        val wasEmpty = negativeScreenList.isEmpty()
        var noData = false

        negativeScreenList.clear()
        if (screenRequest != null && screenRequest.list != null) {
            negativeScreenList.addAll(screenRequest.list)
        }
        // The list was refilled in place, so the adapter must be told before its item count is
        // read on the next line.
        negativeScreenAdapter!!.notifyDataSetChanged()
        if (negativeScreenAdapter!!.itemCount == 0) {
            noData = true
        }
        val hasData = !noData
        // The list state is both posted as a home UI event and stored on the sheet behavior as
        // hasListData.
        Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(28, hasData)))
        bottomSheetBehavior!!.hasListData = hasData

        // Padding and header position change only when the list is now empty or was empty before.
        // Example: the list was empty with the header 40 dp down and now gets 3 items, so the
        // header slides back to 0; when it becomes empty with the header at 0, it slides down 40
        // dp.
        if (noData || wasEmpty) {
            adjustCoordinatorPadding(true)
            if (noData && behaviorView!!.translationY == 0f) animateHeaderTranslation(0f, AppCommonUtils.getDimension(R.dimen.dp_40).toFloat())
            if (!noData && behaviorView!!.translationY != 0f) animateHeaderTranslation(behaviorView!!.translationY, 0f)
        }
    }

    /**
     * The screen reference is nullable so onDestroy and onFinish can cut it; each tick then
     * redraws the countdown only while a screen is attached.
     */
    class HomeCountDown(var fragment: HomeFragment?, millisInFuture: Long) : CountDownTimer2(millisInFuture) {
        override fun onFinish() {
            // The final redraw shows zero, after which the screen's field and this timer's link
            // are both cleared, so renderHomeInfo can start a new timer later.
            fragment?.refreshCountDown(0)
            fragment?.countDownTimer = null
            fragment = null
        }

        override fun onTick(millisUntilFinished: Long, count: Long) {
            fragment?.refreshCountDown(millisUntilFinished)
        }
    }

    /**
     * 刷新倒计时文字
     */
    fun updatePopTbCountdown(countDown: Long) {
        // The countdown text is hidden when the value is zero or less, the coupon layout is
        // missing or not visible, or its tag is null; INVISIBLE keeps the space the text takes.
        if (countDown <= 0 || couponCenterLayout == null || couponCenterLayout!!.visibility != View.VISIBLE || couponCenterLayout!!.tag == null) {
            popTbText!!.visibility = View.INVISIBLE
        } else {
            popTbText!!.text = getString(R.string.ent_pop_tb, countDown.toString())
            popTbText!!.visibility = View.VISIBLE
        }
    }

    /**
     * The coupon centre entry shows as the side bars' config says (REFRESH_SHOW_COUPON_CENTER_ENTER), with its
     * icon, as the call page's does (CouponCenterTask).
     */
    fun refreshCouponCenterEntry() {
        val config = HomeManager.getInstance().config
        // A missing config or a flag that is not true leaves the entry invisible.
        couponCenterLayout?.visibility = if (true == config?.showEnterFlag) View.VISIBLE else View.INVISIBLE
        // The icon is loaded only for a non-empty URL, with the bundled coupon icon on error; a
        // null config also skips the load.
        if (!config?.enterIconUrl.isNullOrEmpty()) Glide.with(context!!).load(config!!.enterIconUrl).error(R.drawable.icon_coupon_center).into(couponCenterIcon!!)
    }

    fun showBusinessSkeleton() {
        // The skeleton is built from its layout the first time and simply shown again afterwards;
        // if there is no business view yet, nothing is shown but the state still becomes 1.
        if (businessSkeletonState >= ZERO && resumed) {
            val skeleton = businessSkeleton
            val business = businessView
            if (skeleton == null && business != null) {
                val builder = CommonHelper.skeletonOf(business)
                builder.load(R.layout.view_business_skeleton)
                businessSkeleton = builder.show()
            } else if (skeleton != null) {
                skeleton.show()
            }
            businessSkeletonState = 1
        }
    }

    fun animateHeaderTranslation(startTranslateY: Float, endTranslateY: Float) {
        // Equal start and end values return at once; otherwise the header view moves over 300 ms.
        if (startTranslateY == endTranslateY) {
            return
        }
        val headerAnim = ObjectAnimator.ofFloat(behaviorView, View.TRANSLATION_Y, startTranslateY, endTranslateY)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(headerAnim)
        animatorSet.duration = 300
        animatorSet.start()
    }

    fun trackAddressEvent(entity: AddressEntity?, sensorEntity: SensorAddressEntity?, passSize: Int) {
        // A null entity is not tracked; passSize is the number of stopover addresses passed in,
        // zero for the home, company and card picks.
        if (entity != null) {
            PassengerUtils.trackDestinationSet(PassengerUtils.createDestinationSetEntity("用车首页", entity, sensorEntity, passSize))
        }
    }

    fun refreshCountDown(countDown: Long) {
        // Finds the cached menu, takes the presenter's home info for its id, writes the countdown
        // into the first-order document and rebinds the card; when there is no home info, nothing
        // is redrawn.
        val menu = MenuCache.getMenu(null, false)
        val menuId = if (menu != null) menu.menuId else null
        val homeInfo = presenter.getHomeInfo(menuId)
        if (homeInfo != null) {
            val document = homeInfo.firstOrderDocument
            if (document != null) {
                document.countDown = countDown
            }
            cardView!!.bindHomeInfo(homeInfo, bodyBgImage!!, bodyBgLoginImage!!)
        }
    }

    /**
     * Three cases: location=true blanks the card's origin and marks it pending; an entity with no
     * title only marks it pending and leaves the card as it is; a titled entity clears pending,
     * tracks the departure, works out the summary and redraws the card.
     */
    fun updateOriginAddress(entity: AddressEntity?, location: Boolean) {
        if (location) {
            presenter!!.originPending = true
            cardView!!.setOriginAddress(null, "")
        } else if (entity == null || TextUtils.isEmpty(entity.addressTitle)) {
            // 待定位中
            logDefault(TAG, "updateOriginAddress->entity is empty ")
            presenter!!.originPending = true
        } else {
            presenter!!.originPending = false
            val way = departureWay
            val sensorEntity = originSensorEntity
            if (way != null) {
                PassengerUtils.trackDepartureSet(PassengerUtils.createDepartureSetEntity("用车首页", way, entity, sensorEntity))
            }
            val title = entity.addressTitle
            val summary: String?
            var locationInfo: LocationStore.LocationInfo2? = null
            var distance = 0f
            // 配置中心距离超限需提醒
            val remindDistance = ConfigCenter.getDouble("remindConfig", "distanceRemind")
            if (remindDistance > 0 && entity.lat > 0
                    && entity.lng > 0
                    && LocationStore.getUserCurrentLocation().also { locationInfo = it } != null
                    && locationInfo!!.isValid()
                    && calculateDistance(entity.latlng, T3LatLng(locationInfo!!.lat, locationInfo!!.lng)).also { distance = it } > remindDistance) {
                val temp = StringBuilder()
                temp.append(getString(R.string.home_origin_distance_remind))
                // Distances over 1000 m are shown in kilometres with one decimal, others as whole
                // metres. Example: 2345.0 gives "2.3公里", 850.6 gives "850米" because toInt
                // truncates, and exactly 1000.0 gives "1000米".
                if (distance > 1000f) {
                    // Locale.CHINA fixes the decimal separator as a dot.
                    temp.append(String.format(Locale.CHINA, "%.1f", distance / 1000f))
                    temp.append("公里")
                } else {
                    temp.append(distance.toInt())
                    temp.append("米")
                }
                summary = temp.toString()
            } else {
                summary = entity.summary
            }
            // An empty title is passed as null so the card treats it as absent.
            cardView!!.setOriginAddress(if (TextUtils.isEmpty(title)) null else title, summary)
            if (presenter != null && !TextUtils.isEmpty(title)) {
                val mapRouter = presenter.mapRouter
                if (mapRouter != null) {
                    // The map router's cached origin is updated only when a router is present.
                    mapRouter.setCacheOriginAddress(entity)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Order matters here: behaviorView must be found before the sheet behavior is read from it,
     * and the adapter must be attached before requestHomeData, because renderHomeInfo uses
     * negativeScreenAdapter with !!.
     */
    override fun initView2(parentView: View, savedInstanceState: Bundle?) {
        coverView = parentView.findViewById(R.id.conver)
        topTitleBar = parentView.findViewById(R.id.layout_top_title_bar)
        coordinatorLayout = parentView.findViewById(R.id.coordinator_ent)
        behaviorView = parentView.findViewById(R.id.layout_ent_behavior)
        bottomSheetBehavior = BottomSheetBehaviorExtend.from(behaviorView)
        couponCenterLayout = parentView.findViewById(R.id.layout_ent_coupon_center)
        popTbText = parentView.findViewById(R.id.tv_ent_pop_tb)
        couponCenterIcon = parentView.findViewById(R.id.iv_ent_coupon_center)
        toTopView = parentView.findViewById(R.id.layout_to_top)
        toTopView!!.setOnClickListener(clickListener)
        couponCenterIcon!!.setOnClickListener(clickListener)
        headerView = parentView.findViewById(R.id.layout_ent_header)
        safeLocationView = parentView.findViewById(R.id.safe_location_view)
        bodyView = parentView.findViewById(R.id.layout_ent_body)
        bodyBgImage = parentView.findViewById(R.id.iv_ent_body_bg)
        bodyBgLoginImage = parentView.findViewById(R.id.iv_ent_body_bg_login)
        cardView = parentView.findViewById(R.id.view_ent_card)
        businessView = parentView.findViewById(R.id.view_ent_business)
        // Both background images are clipped to outlines supplied by their own outline providers.
        bodyBgImage!!.outlineProvider = HomeOutline(this)
        bodyBgImage!!.clipToOutline = true
        bodyBgLoginImage!!.outlineProvider = LoginBgOutline(this)
        bodyBgLoginImage!!.clipToOutline = true
        homeRouterService = ARouter.getInstance().navigation(IHomeRouterService::class.java)
        bottomSheetBehavior!!.setFitToContents(false)
        bottomSheetBehavior!!.addCallback(HomeSheetCallback(this))
        dualRecyclerView = parentView.findViewById(R.id.rv_dual)
        dualRecyclerView!!.addOnScrollListener(HomeScrollListener(this))
        coordinatorLayout!!.addInterceptableView(parentView.findViewById(R.id.status_bar))
        coordinatorLayout!!.addInterceptableView(safeLocationView)
        safeLocationView!!.setSafeLocationListener(HomeSafeLocationListener(this))
        cardView!!.setOnCardClickListener(cardClickListener)
        // These codes match the "ordered", "reception" and "callCar" branches of
        // cardClickListener.
        cardView!!.setBizType(Arrays.asList(
                ItemInfo("ordered", R.string.ent_type_ordered, R.drawable.icon_ent_time),
                ItemInfo("reception", R.string.ent_type_reception_leaving, R.drawable.icon_ent_transportation),
                ItemInfo("callCar", R.string.ent_type_call_car, R.drawable.icon_ent_call_car)))
        businessView!!.setOnItemClickListener(businessItemClickListener)
        businessView!!.setShadowView(parentView.findViewById(R.id.iv_shadow_business))
        // 关联Recycler与它的数据源Adapter
        // 设置布局管理器
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        dualRecyclerView!!.setLayoutManager(layoutManager)
        // 添加分割线
        val decoration = BizTypeSpacing()
        // The first item gets an 8 dp top offset and the last a 24 dp bottom offset.
        decoration.setHeadOffset(Rect(ZERO, AppCommonUtils.getDimension(R.dimen.dp_8), ZERO, ZERO))
        decoration.setTailOffset(Rect(ZERO, ZERO, ZERO, AppCommonUtils.getDimension(R.dimen.dp_24)))
        dualRecyclerView!!.addItemDecoration(decoration)
        // 定义Adapter对象
        negativeScreenAdapter = NegativeScreenAdapter(context!!, R.layout.express_nagative_screen_item, negativeScreenList)
        negativeScreenAdapter!!.itemClickListener = NegativeScreenClickListener(this)
        dualRecyclerView!!.adapter = negativeScreenAdapter
        // 初始化数据源
        val address = presenter!!.originAddress()
        logDefault(TAG, "initData->初始化起点位置origin location: ${JsonUtils.toJson(address)}")
        updateOriginAddress(address, false)
        // The ads manager follows this screen's lifecycle until onDestroy removes it as an
        // observer.
        adsManager = AdsManager(this, HomeActionCallback(this))
        lifecycle.addObserver(adsManager!!)
        presenter!!.requestHomeData()
    }

    override fun netChanged(state: Int) {
        // Only states 1 and 2 reload home data, refresh the origin and refresh the map's business
        // zoom; other states are ignored.
        if (state == 2 || state == 1) {
            logDefault(TAG, "netChanged->state:$state")
            val homePresenter = presenter
            logDefault("HomePresenter", "handleNetRestoreBusiness->" + homePresenter.businessState)
            homePresenter.requestHomeData()
            homePresenter.refreshOrigin(homePresenter.originAddress())
            val mapRouter = homePresenter.mapRouter
            if (mapRouter != null) {
                mapRouter.refreshZoomBusiness()
            }
        }
    }

    /**
     * Request codes 901 and 1000 carry a new origin and 1010 a destination; results arrive in an
     * AddressSelectedEntity under the key ADDRESS_INFO.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == 901 || requestCode == 1000) {
            // A result without extras throws at data!!; a missing entity or one without an address
            // entity changes nothing.
            val newEntity = data!!.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            logDefault(TAG, "onActivityResult->origin: ${JsonUtils.toJson(newEntity)}")

            if (newEntity != null) {
                val addressEntity = newEntity.addressEntity ?: return
                // The origin stops following the device location, and departureWay and
                // originSensorEntity are set before updateOriginAddress, which reads both for its
                // tracking event.
                OriginFlags.followLocation = false
                departureWay = DepartureSetWay.SETTING
                originSensorEntity = newEntity.sensorEntity
                updateOriginAddress(addressEntity, false)
                // The presenter, the map utility's last address and the presenter's origin entity
                // are all set to the same picked address.
                presenter.updateOrigin(AddressVO.createFrom(addressEntity))
                MapUtils.lastAddress = addressEntity
                presenter.originEntity = addressEntity
            }
        } else if (requestCode == 1010) {
            val selectedAddressInfo = data!!.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            logDefault(TAG, "onActivityResult->dest: ${JsonUtils.toJson(selectedAddressInfo)}")

            // A missing result or one without an address entity ends here without tracking or
            // confirming.
            selectedAddressInfo ?: return
            selectedAddressInfo.addressEntity ?: return

            if (selectedAddressInfo.addressEntity != null) {
                // The stopover count is zero when the pass list is null.
                val size = if (selectedAddressInfo.passAddressEntities == null) 0 else selectedAddressInfo.passAddressEntities.size
                trackAddressEvent(selectedAddressInfo.addressEntity, selectedAddressInfo.sensorEntity, size)
            }
            presenter.selectedAddress = selectedAddressInfo
            presenter.confirmDestination(presenter.originEntity, selectedAddressInfo)
        }
    }

    override fun onBackPressedImpl(): Boolean {
        val behavior = bottomSheetBehavior
        // While the sheet is in state 3, back scrolls the list to its top, moves the sheet to
        // state 6 and consumes the event.
        if (behavior != null && behavior.currentState == 3) {
            dualRecyclerView!!.scrollToPosition(0)
            bottomSheetBehavior!!.setState(6)
            return true
        }
        // In any other state the default back handling runs, and false is still returned.
        super.onBackPressedImpl()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // topOffset starts at dp_8 and screenWidth at the device width before any view is set up.
        topOffset = AppCommonUtils.getDimension(R.dimen.dp_8)
        screenWidth = ScreenUtils2.getScreenWidth(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        logDefault(TAG, "onDestroy->")
        // Any pending list request is dropped together with cachedType.
        pendingNegativeType = -1
        cachedType = -1
        safeLocationView?.clearAnimCache()
        // The ads manager stops getting lifecycle events.
        adsManager?.let { lifecycle.removeObserver(it) }
        // The timer's link to this screen is cut so later ticks or its finish no longer touch the
        // views, and the field is cleared.
        countDownTimer?.fragment = null
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()
        // From here until the next onResume the business skeleton is not shown.
        resumed = false
        logDefault(TAG, "onPause->")
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        logDefault(TAG, "onResume->")
        val noticePresenter = presenter
        val menuId = noticePresenter.menuId
        // Notices are requested for the current location's area code and delivered to
        // HomeInfoCallback with the menu id read at this moment.
        val noticeMap = ModelNetMap(ApiConfig.baseUrl + "passenger-activity-api/api/" + "v1/ad/getNotices", "HomePresenter")
        noticeMap.put("adCode", LocationStore.getUserCurrentLocation().adCode)
        NetRequestHandler.get(null).request(noticeMap, HomeInfoCallback(noticePresenter, menuId))
        val dataPresenter = presenter
        val observable = dataPresenter.model.requestData()
        // Company data is reloaded on every resume; success and failure go to separate consumers
        // bound to the presenter.
        observable.compose(RxTransformers.observableTransformer()).subscribe(HomeCompanyConsumer(dataPresenter), HomeRefreshErrorConsumer(dataPresenter))
        // The coupon center is refreshed only after its layout has been given a tag.
        if (couponCenterLayout != null && couponCenterLayout!!.tag != null) {
            presenter.refreshCouponCenter()
        }

        // 任务中心信息：已登录且有定位权限时才请求
        if (CachedInstance.instance == null) {
            // The shared task-center cache is created at most once, with a second check under the
            // class lock for calls that race.
            synchronized(CachedInstance::class.java) {
                if (CachedInstance.instance == null) {
                    CachedInstance.instance = CachedInstance()
                }
            }
        }
        val taskManager = CachedInstance.instance
        val taskCallback = TaskCenterCallback(this)
        val hasPermission = PermissionManager.isPermissionGranted(PermissionType.LOCATION)
        // The task-center request needs both the location permission and a login; its city code is
        // the location's area code, or an empty string without a location.
        if (hasPermission && ServiceRouter.isLoggedIn()) {
            logDefault("TaskManager", "requestTaskInfo->taskCenter/homeModule")
            val taskMap = ModelNetMap(ApiConfig.baseUrl + "member-app-api/api/" + "taskCenter/homeModule", "")
            val locationInfo = LocationStore.getUserCurrentLocation()
            val adCode: String? = if (locationInfo != null) locationInfo.adCode else ""
            logDefault("TaskManager", "requestTaskInfo.adCode:$adCode")
            taskMap.put("cityCode", adCode)
            AppCommonUtils.getNetHandler().request(taskMap, TaskInfoRequestCallback(taskManager!!, taskCallback))
        } else {
            logDefault("TaskManager", "requestTaskInfo.cb->isLogin:" + ServiceRouter.isLoggedIn() + ", hasPermission:" + hasPermission)
            // Without login or permission the callback is still called directly with code 200, no
            // data and a message naming both checks, so it runs on every resume either way.
            taskCallback.onSuccess("", 200, null, "isLogin:" + ServiceRouter.isLoggedIn() + ", hasPermission:" + hasPermission)
        }

        val jsonObject = JSONObject()
        try {
            // 添加实验组参数
            jsonObject.put("experiment_group", AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                    .getInt("Int-" + "new_user_ABStrategy", 0))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.instance.trackWithLocation("C_HomePageView", jsonObject, true)

        val negativeType = pendingNegativeType
        // Nothing else is done on resume unless a list request is pending.
        if (negativeType == -1) return

        val negativePresenter = presenter
        val cityCode = LocationStore.getUserCurrentLocation().cityCode
        // With no city code the request is skipped, but the pending type is still reset below, so
        // it is not retried on the next resume.
        if (!TextUtils.isEmpty(cityCode)) {
            // Type 5 asks the task endpoint; every other pending type asks the shop endpoint, both
            // with city code and menu id.
            val negativeMap = if (negativeType == 5) {
                ModelNetMap("common/v1/ad/getNegativescreenTask", "HomePresenter")
            } else {
                ModelNetMap("common/v1/ad/getNegativescreenShop", "HomePresenter")
            }
            negativeMap.put("cityCode", cityCode)
            negativeMap.put("menuId", negativePresenter.menuId)
            NetRequestHandler.get(null).request(negativeMap, NegativeScreenCallback(negativePresenter))
        }
        pendingNegativeType = -1
    }

    override fun onStart() {
        super.onStart()
        val negativeScreenAdapter = negativeScreenAdapter
        if (negativeScreenAdapter != null) {
            // On start the adapter is enabled again and its indexSet is emptied.
            negativeScreenAdapter.enabled = true
            negativeScreenAdapter.indexSet.clear()
        }
    }

    override fun onStop() {
        super.onStop()
        val negativeScreenAdapter = negativeScreenAdapter
        if (negativeScreenAdapter != null) {
            // On stop the adapter is disabled; onStart turns it back on.
            negativeScreenAdapter.enabled = false
        }
    }

}
