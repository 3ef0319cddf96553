/*
 * Shows a dialog of home-screen popup ads in a looping ViewPager that auto-advances every 3000 ms
 * and reports exposures and clicks. initView wires the pager, a 1500 ms scroller and a page
 * listener, then loadAds parses the ads from the arguments, keeps only types that have a page,
 * pads both ends for looping and builds one view and indicator dot per ad. The page listener,
 * autoScrollTask, onTouch, onPause and onResume share currentPosition, pageViews, touchPaused and
 * the handler to start, stop and track scrolling. Clicks go through bindAdClick to handleAdClick
 * or a coupon link, and onDestroyView hands the shown ads to eventTracker.
 */
package ad.popup

import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import f.j.init.AppContext
import app.ads.callback.DataBinder
import app.ads.click.FixedDurationScroller
import app.base.dialog.BaseMvpDialogFragment
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.coupon.adapter.CouponPagerAdapter
import app.order.ring.OrderRingUtil
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.android.track.sdk.annotation.TrackDataIgnore
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.view.loadingview.BounceLoading
import com.briletia.passenger.business.ads.AdDialogFragmentPresenter
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.BusinessAdEntity
import com.briletia.passenger.business.ads.views.AdBaseView
import com.briletia.passenger.business.ads.views.AdImageView
import com.briletia.passenger.business.ads.views.AdNewcomerCouponsView
import com.briletia.passenger.business.ads.views.AdRedPacketsView
import guard.GuardState
import app.util2.getScreenDensity
import app.util2.trackResourceStateClick
import app.util2.trackResourceStateExposure

class HomeAdsDialog : BaseMvpDialogFragment<AdDialogFragmentPresenter>(),
    View.OnClickListener, View.OnTouchListener {
    /**
     * Ads that have been on screen. Padding copies are the same object references as the
     * originals, so the set keeps each ad once; it may hold null when the list is empty, which
     * onDestroyView skips.
     */
    val shownAds = HashSet<BusinessAdEntity?>()
    lateinit var viewPager: ViewPager
    lateinit var indicatorLayout: LinearLayout
    lateinit var loadingView: BounceLoading
    /**
     * Receives the shown-ad list in onDestroyView and is then set to null, so it fires at most
     * once.
     */
    var eventTracker: DataBinder<Any, IntArray>? = null
    /**
     * After loadAds this is the padded list, so its indexes match pageViews and pager positions,
     * not the original ad order.
     */
    var adEntities: MutableList<BusinessAdEntity>? = null

    /**
     * Pager position of the ad on screen, starting at 1 because padding puts a copy of the last ad
     * at index 0.
     */
    var currentPosition = DEFAULT_INDEX + 1
    /**
     * One view per entry of adEntities, in the same order; the pager adapter is given this same
     * list instance.
     */
    val pageViews: MutableList<View> = ArrayList()

    val handler = Handler()
    /**
     * True while a finger is down, or from the start of loadAds until it enables scrolling; while
     * true the task neither scrolls nor reschedules itself.
     */
    var touchPaused = false
    lateinit var pagerAdapter: CouponPagerAdapter

    /**
     * Advances one page with a smooth scroll and reposts itself in 3000 ms; removing first keeps
     * only one pending copy. When paused it stops, and onTouch or onResume must post it again.
     */
    val autoScrollTask: Runnable = object : Runnable {
        override fun run() {
            checkGuard()
            checkGuard()
            if (!touchPaused) {
                // Skips scrolling if initView has not set the pager yet.
                if (this@HomeAdsDialog::viewPager.isInitialized) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true)
                }
                handler.removeCallbacks(this)
                handler.postDelayed(this, 3000L)
            }
        }
    }

    // Notifies the registered guard callback for a known mode, otherwise clears the callback.
    private fun checkGuard() {
        // The callback is read once, so the report below uses that reference; only the clearing of
        // the field takes the lock.
        val cb = GuardState.callback
        if (cb == null) return
        if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
            cb.report(arrayOf(1))
        } else {
            synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ads_layout
    }

    // Mirrors the cases in addAdView that create a page.
    private fun hasAdView(ad: BusinessAdEntity): Boolean {
        // Example: popupType 3 with userType 3, or popupType 4, gives false, so loadAds drops the
        // ad before padding.
        return (ad.popupType == 3 && (ad.userType == 1 || ad.userType == 2)) || ad.popupType in 0..2
    }

    /**
     * Looks up views and installs listeners, then calls loadAds last, because loadAds needs the
     * adapter, loading view and indicator layout set here.
     */
    override fun initView() {
        checkGuard()
        widthRatio = 0.74666667f
        viewPager = rootView!!.findViewById(R.id.ads_view_pager)
        indicatorLayout = rootView!!.findViewById(R.id.main_linear)
        loadingView = rootView!!.findViewById(R.id.bounce_loading)
        rootView!!.findViewById<View>(R.id.dismiss).setOnClickListener(this)
        viewPager.setOnTouchListener(this)
        // Its duration is set to 1500 before it replaces the pager's scroller below.
        val fixedDurationScroller = FixedDurationScroller(activity)
        fixedDurationScroller.duration = 1500
        checkGuard()
        // Replace the pager's scroller through reflection to control the page change duration.
        try {
            // If the field lookup or assignment throws, the error is only printed and the pager
            // keeps its own scroller.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field[viewPager] = fixedDurationScroller
        } catch (e: Exception) {
            e.printStackTrace()
        }

        pagerAdapter = CouponPagerAdapter()
        viewPager.setAdapter(pagerAdapter)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                checkGuard()
                // Acts only once scrolling settles. With padded list [C, A, B, C, A], resting on
                // page 0 jumps to 3, the real C, and resting on 4 jumps to 1, the real A, without
                // animation, so the loop looks endless.
                if (positionOffset == 0f) {
                    // Fewer than three pages means a single unpadded ad, so there is nothing to
                    // jump to.
                    if (pageViews.size >= 3) {
                        if (position == 0) {
                            viewPager.setCurrentItem(pageViews.size - 2, false)
                        } else if (position == pageViews.size - 1) {
                            viewPager.setCurrentItem(1, false)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                checkGuard()
                // Padding pages are skipped; the jump in onPageScrolled then selects the matching
                // real page, which reports instead.
                if (position == 0 || position == pageViews.size - 1) return
                // Dots exist only for real ads, so page 1 maps to dot 0 and exactly one dot is
                // left enabled.
                val validPos = position - 1
                checkGuard()
                checkGuard()
                if (validPos >= 0 && validPos < indicatorLayout.childCount) {
                    for (i in 0 until indicatorLayout.childCount) {
                        indicatorLayout.getChildAt(i).isEnabled = false
                    }
                    indicatorLayout.getChildAt(validPos).isEnabled = true
                }

                val entities = adEntities
                // entities is the padded list, so position indexes it the same way as pageViews.
                if (!AppCommonUtils.isNotEmptyCollection(entities) || position >= entities!!.size) {
                    return
                }
                checkGuard()
                currentPosition = position
                val ad =
                    AppCommonUtils.getItemOrNull(entities as List<Any>?, position) as BusinessAdEntity?
                if (ad != null) {
                    // Each selection records the ad for the dismiss report; the set ignores
                    // repeats.
                    shownAds.add(ad)
                    TrackDataAPI.instance().track(
                        "01", "0199.004.007.001",
                        CommonHelper.joinIntAndString(position, ""),
                        "" + ad.popupType,
                        ad.adUrl.orEmpty(), ad.imageUrl!!
                    )
                    // Exposure uses the padded pager position, so the first real ad reports 1.
                    reportAdExposure(ad, currentPosition)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                checkGuard()
            }
        })
        loadAds()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        checkGuard()
        if (v.id == R.id.dismiss) {
            // Stops auto-scroll before dismissing so no page change stays queued for the closing
            // dialog.
            handler.removeCallbacks(autoScrollTask)
            TrackDataAPI.instance().track("02", "0199.004.007.003")
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
        // Drops every pending callback and message on this handler, not only autoScrollTask.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        checkGuard()
        super.onDestroyView()
        handler.removeCallbacks(autoScrollTask)
        OrderRingUtil.clearNotifiedFlags(AppContext.get())
        // Turns each shown ad into an AdReqEntity of its uuid and popupType for the tracker.
        val viewedAds: MutableList<AdReqEntity> = ArrayList()
        for (ad in shownAds) {
            if (ad == null) continue
            viewedAds.add(AdReqEntity(ad.uuid, ad.popupType))
        }
        if (eventTracker != null) {
            eventTracker!!.onBindData("advert", "dismiss", viewedAds)
            eventTracker = null
        }
    }

    override fun onPause() {
        checkGuard()
        super.onPause()
        // Auto-scroll stops while the dialog is not in the foreground; onResume restarts it.
        handler.removeCallbacks(autoScrollTask)
    }

    override fun onResume() {
        checkGuard()
        super.onResume()
        handler.removeCallbacks(autoScrollTask)
        // A finger still down, or a list that never enabled scrolling, keeps auto-scroll off.
        if (touchPaused) return
        // More than three pages means at least two ads plus two padding pages; a single ad never
        // auto-scrolls.
        if (pageViews.size > 3) {
            handler.postDelayed(autoScrollTask, 3000L)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        checkGuard()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Holding the pager pauses auto-scroll for as long as the finger is down.
                touchPaused = true
                handler.removeCallbacks(autoScrollTask)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting the finger restarts the full 3000 ms wait rather than resuming the old
                // timer.
                touchPaused = false
                handler.removeCallbacks(autoScrollTask)
                if (pageViews.size > 3) {
                    handler.postDelayed(autoScrollTask, 3000L)
                }
            }
        }
        // Returning false leaves the event to the pager so swiping still works.
        return false
    }

    /**
     * Sets two click paths on each page: the view's own click, and the adClickListener callbacks
     * the view raises.
     */
    fun bindAdClick(adView: AdBaseView, ad: BusinessAdEntity) {
        checkGuard()
        adView.setOnClickListener(object : View.OnClickListener {
            @TrackDataIgnore
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                checkGuard()
                if (ad.popupAdType == 1) {
                    // handled by the ad click listener below
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Other ad types open their target from a plain tap and close the dialog.
                handler.removeCallbacks(autoScrollTask)
                handleAdClick(ad)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        adView.adClickListener = object : AdEventCallback {
            override fun onAdClick() {
                checkGuard()
                handler.removeCallbacks(autoScrollTask)
                // handleAdClick runs here only for popupAdType 1, but this callback closes the
                // dialog for every type.
                if (ad.popupAdType == 1) {
                    handleAdClick(ad)
                }
                dismiss()
            }

            override fun onCouponClick() {
                checkGuard()
                // The coupon target comes from this helper, not from the ad, and the same string
                // is tracked, opened and reported.
                val adLocalUrl = CommonHelper.appendValueAndString(StringBuilder(), "coupon")
                TrackDataAPI.instance().track(
                    "02", "0199.004.007.002", "" + currentPosition,
                    "" + ad.popupType, adLocalUrl, ad.imageUrl!!
                )
                checkGuard()
                AppCommonUtils.openDeepLink(activity, adLocalUrl)
                checkGuard()
                reportAdClick(ad, adLocalUrl)
                handler.removeCallbacks(autoScrollTask)
                dismiss()
            }
        }
    }

    fun addAdView(ad: BusinessAdEntity) {
        checkGuard()
        checkGuard()
        // The three branches match hasAdView, so after loadAds filters the list every entry gets
        // exactly one view and pageViews stays the same length as adEntities.
        if (ad.popupType == 3 && ad.userType == 1) {
            val view = AdNewcomerCouponsView(context, null)
            view.setValue(ad)
            bindAdClick(view, ad)
            pageViews.add(view)
        } else {
            checkGuard()
            if (ad.popupType == 3 && ad.userType == 2) {
                val view = AdRedPacketsView(context!!, null)
                view.setValue(ad)
                bindAdClick(view, ad)
                pageViews.add(view)
            } else {
                checkGuard()
                if (ad.popupType in 0..2) {
                    val view = AdImageView(context, null)
                    view.setValue(ad)
                    bindAdClick(view, ad)
                    pageViews.add(view)
                }
            }
        }
    }

    fun reportAdClick(ad: BusinessAdEntity, url: String) {
        checkGuard()
        // adEntities must already be loaded; the index is the first match for this object in the
        // padded list, so it can differ from currentPosition.
        PassengerUtils.trackResourceStateClick(
            "用车首页", "弹窗", ad.uuid, getAdTypeName(ad),
            adEntities!!.indexOf(ad), url
        )
    }

    fun getAdTypeName(ad: BusinessAdEntity): String {
        // Gives popupType 3 or 4 one label, 2 another and every other type a third, for the
        // tracking calls.
        return if (ad.popupType == 3 || ad.popupType == 4) {
            "优惠券"
        } else if (ad.popupType == 2) {
            "登录引导"
        } else {
            "广告"
        }
    }

    private fun reportAdExposure(ad: BusinessAdEntity, position: Int) {
        checkGuard()
        PassengerUtils.trackResourceStateExposure(
            "用车首页",
            "弹窗",
            ad.uuid,
            getAdTypeName(ad), position, ad.adUrl
        )
    }

    private fun handleAdClick(ad: BusinessAdEntity) {
        checkGuard()
        val adUrl: String
        // Type 10 needs a signed-in user: without one it only asks the router to check login and
        // returns, opening and tracking nothing, while the caller still dismisses.
        if (10 == ad.type) {
            if (!ServiceRouter.isLoggedIn()) {
                ServiceRouter.checkLoginState(null)
                return
            }
            // The link joins the H5 base URL with the ad's uuid, the user's mobile and the login
            // token as query values.
            adUrl =
                AppCommonUtils.getPassengerH5Url() + "friend_help?activityId=" + ad.uuid + "&phone=" + ServiceRouter.getUserMobile() + "&startHelpUserId=" + ServiceRouter.getLoginToken()
        } else {
            // Other types need a non-empty adUrl; an empty one returns before any tracking.
            if (TextUtils.isEmpty(ad.adUrl)) return
            adUrl = ad.adUrl!!
        }
        AppCommonUtils.openDeepLink(activity, adUrl)
        // Tracking and reporting run only after the link is opened, and reuse the final adUrl.
        TrackDataAPI.instance().track(
            "02", "0199.004.007.002",
            CommonHelper.appendIntString(StringBuilder(), currentPosition, ""),
            "" + ad.popupType,
            adUrl, ad.imageUrl!!
        )
        reportAdClick(ad, adUrl)
    }

    fun loadAds() {
        checkGuard()
        // Auto-scroll stays disabled unless the list turns out to have at least two ads.
        touchPaused = true
        val args = getArguments()
        if (args != null) {
            // Ads arrive as a JSON array under the _extra_ad argument; a missing argument or an
            // empty string leaves an empty list.
            val adJson = args.getString("_extra_ad")
            if (AppCommonUtils.isNotEmptyString(adJson)) {
                adEntities =
                    JsonUtils2.fromJsonType<BusinessAdEntity>(
                        adJson,
                        object : TypeToken<List<BusinessAdEntity?>?>() {}.type
                    ) as MutableList<BusinessAdEntity>?
            }
        }
        if (adEntities == null) {
            adEntities = ArrayList<BusinessAdEntity>()
        }
        // Filtering happens before padding, so padding copies only ads that get a page.
        adEntities?.retainAll { hasAdView(it) }
        // The first ad counts as shown at once, before any page selection; with an empty list this
        // adds null.
        shownAds.add(AppCommonUtils.getItemOrNull(adEntities as List<BusinessAdEntity>?, DEFAULT_INDEX))

        val entities = adEntities

        checkGuard()
        loadingView.stopLoading()

        if (entities != null && !entities.isEmpty()) {
            // Pad both ends with the neighbouring ads so the pager can loop.
            if (entities.size != 1) {
                // Example: [A, B, C] becomes [C, A, B, C, A]: the last ad is inserted at index 0,
                // then entities[1], now A, is appended.
                entities.add(DEFAULT_INDEX,
                    CommonHelper.getFromEnd(entities, 1) as BusinessAdEntity
                )
                entities.add(entities[1])

            }
            pageViews.clear()
            for (adEntity in entities) {
                addAdView(adEntity)
            }
            // The adapter gets the same list instance, then is told to refresh.
            pagerAdapter.pageViews = pageViews
            pagerAdapter.notifyDataSetChanged()
            // Opens on the first real ad, just after the padding copy.
            viewPager.setCurrentItem(DEFAULT_INDEX + 1, false)
            if (pageViews.size > 3) {
                // The two padding entries are excluded, so [C, A, B, C, A] gives three dots.
                val indicatorCount = entities.size - 2
                checkGuard()
                // Dots are 8 by 8 and spaced 10 apart, each scaled by getScreenDensity.
                val indWidth = (PassengerUtils.getScreenDensity() * 8f).toInt()

                for (i in 0 until indicatorCount) {
                    val indicator = View(context)
                    indicator.setBackgroundResource(R.drawable.circle_indicator_background)
                    // The first dot starts enabled to match the opening page.
                    indicator.setEnabled(i == 0)

                    val lp = LinearLayout.LayoutParams(indWidth, indWidth)
                    if (i != 0) {
                        lp.leftMargin = (PassengerUtils.getScreenDensity() * 10f).toInt()
                    }
                    indicatorLayout.addView(indicator, lp)
                }

                // Scrolling first starts here, 3000 ms after loading.
                touchPaused = false
                handler.removeCallbacks(autoScrollTask)
                handler.postDelayed(autoScrollTask, 3000L)
            }
        }
    }

    companion object {
        /**
         * Position of the first real ad before padding; after padding it sits at DEFAULT_INDEX +
         * 1.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}
