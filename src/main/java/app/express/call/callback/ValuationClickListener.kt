/*
 * Handles clicks on the valuation confirm page by view id. The confirm and coupon buttons confirm
 * the call. The booking-time views open a flight-time picker, a reusable booking bottom sheet or a
 * time picker, depending on business type. Back either collapses the car list or exits, possibly
 * through a detainment dialog. Other ids open the coupon center, the toll-fee tips dialog or
 * new-customer details. Every click that does not throw ends with the Sensors auto-track call.
 */
package app.express.call.callback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.fee.tips.RouteChargeTipsDialog
import app.home.HomeManager
import app.log.logDefault
import guard.PendingRequestHolder
import app.ui.animation.ExpressCallHelper
import app.util.CommonHelper
import app.util2.PassengerUtils as TrackHelper
import app.util2.trackResourceStateClick
import app.valuation.detainment.DetainmentDialog
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.business.entity.FeeDescriptionEntity
import com.briletia.passenger.business.entity.NewCustomerDetainmentEntity
import com.briletia.passenger.module.valuation.R

class ValuationClickListener(private val presenter: ExpressCallConfirmFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = presenter
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The ids are tested in an if-else chain, so at most one branch runs per click, and an
        // unknown id reaches only the final tracking call.
        val id = view.id
        // 确认用车
        if (id == R.id.tv_confirm_call_taxi) {
            presenter.confirmCall()
        } else if (id == R.id.iv_limit_coupon_price) {
            // 优惠卡券
            presenter.confirmCall()
            TrackDataAPI.instance().track("02", "0199.006.001.003")
        } else if (id == R.id.tv_book_time) {
            logDefault(presenter.logTag, "onViewClick : 修改预约时间")
            // Reception trips use flight time, and leaving trips with an existing booking get the
            // booking sheet. Every other case falls through to the generic time picker.
            if (presenter.businessType === BusinessType.RECEPTION) {
                presenter.supportAccountCross.selectFlightTime()
            } else if (presenter.businessType === BusinessType.LEAVING && presenter.supportAccountCross.hasBooking()) {
                // The guard handshake runs here a second time in the same click.
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                // The sheet is built once and kept on the fragment, so its button listeners are
                // attached only when it is first created, and later clicks reuse it.
                if (presenter.bottomSheetDialog == null) {
                    presenter.bottomSheetDialog = T3BottomSheetDialog(presenter.requireContext())
                    presenter.bottomSheetDialog.setContentView(R.layout.dialog_booktime)
                    // The Material container's background is made transparent so that only the
                    // dialog layout's own background shows.
                    presenter.bottomSheetDialog.getWindow()
                        .findViewById<View>(R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent)
                    val cancelBtn: TextView? =
                        presenter.bottomSheetDialog.findViewById(R.id.dialog_cancel)
                    // Each button is looked up as nullable, so a layout that lacks one of these
                    // ids gets no listener for it instead of crashing.
                    if (cancelBtn != null) {
                        cancelBtn.setOnClickListener(DismissClickListener2(presenter))
                    }
                    val confirmBtn: TextView? =
                        presenter.bottomSheetDialog.findViewById(R.id.dialog_book_cancel)
                    if (confirmBtn != null) {
                        confirmBtn.setOnClickListener(CallConfirmClickListener(presenter))
                    }
                    val updateBtn: TextView? =
                        presenter.bottomSheetDialog.findViewById(R.id.dialog_book_update)
                    if (updateBtn != null) {
                        updateBtn.setOnClickListener(DismissClickListener3(presenter))
                    }
                }
                // show() runs on every matching click, whether the sheet was just built or reused.
                presenter.bottomSheetDialog.show()
            } else {
                presenter.showBookTimePicker()
            }
        } else if (id == R.id.tv_flight_book_time) {
            logDefault(presenter.logTag, "onViewClick : 飞行预约时间")
            presenter.supportAccountCross.selectFlightTime()
        } else if (id == R.id.top_back_image_layout) {
            logDefault(presenter.logTag, "onViewClick : 返回")
            // 复位箭头和小车列表
            if (presenter.arrowImage.getRotation() != 0f && presenter.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
                ExpressCallHelper.getSizeLevel(presenter.carTypeAdapter.items) == 2
            ) {
                // Steps to half-expanded when the behavior state was initialised, otherwise to
                // collapsed.
                presenter.bottomSheetBehavior.setState(if (presenter.hasInitBehaviorState) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                val superCommonData = ExpressCallHelper.superCommonData
                // The checks short-circuit left to right, so getDetainCoupons is never read on a
                // null superCommonData, and an empty coupon list means no dialog.
                val isPop = presenter.hasCarList && ServiceRouter.isLoggedIn() && superCommonData != null &&
                        superCommonData.getDetainCoupons() != null &&
                        AppCommonUtils.isNotEmptyCollection(superCommonData.getDetainCoupons().getCouponList())
                if (isPop) {
                    // The !! holds because isPop already required superCommonData to be non-null.
                    val entity: NewCustomerDetainmentEntity = superCommonData!!.getDetainCoupons()
                    // On the detainment path, this makes three handshakes in one click.
                    if (PendingRequestHolder.guardState != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.guardState = null
                            }
                        }
                    }
                    val bundle = Bundle()
                    // The entity goes into the fragment arguments as a Serializable, and those
                    // arguments survive dialog recreation.
                    bundle.putSerializable("_extra_ad", entity)
                    val detainmentDialog: DetainmentDialog = DetainmentDialog()
                    detainmentDialog.setArguments(bundle)
                    detainmentDialog.listener = presenter
                    // getFragmentManager()!! throws if the fragment is no longer attached.
                    detainmentDialog.show(presenter.getFragmentManager()!!, "detainmentPopFragment")
                }
                // The page exits only when no detainment dialog was shown.
                if (!isPop) {
                    presenter.exitPage()
                }
            }
        } else if (id == R.id.iv_coupon_center) {
            logDefault(presenter.logTag, "onViewClick : 券中心")
            if (ServiceRouter.isLoggedIn()) {
                // The URL starts empty. It takes currentCarType when the coupon bubble was shown,
                // but a non-null home config always overrides it with targetUrl.
                var valuationUrl: String? = ""
                if (presenter.couponBubbleShown) {
                    valuationUrl = presenter.currentCarType
                    TrackDataAPI.instance().track("02", "0199.006.010.001")
                }
                if (HomeManager.getInstance().config != null) {
                    valuationUrl = HomeManager.getInstance().config!!.targetUrl
                }
                logDefault(presenter.logTag, "iv_coupon_center click url = $valuationUrl")
                // Navigation happens only for a non-empty URL. The tracking call below runs either
                // way and sends an empty string in place of a missing URL.
                if (!TextUtils.isEmpty(valuationUrl)) {
                    CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", valuationUrl!!)
                }
                // 埋点
                TrackHelper.trackResourceStateClick(
                    "确认用车页",
                    "气泡",
                    "",
                    "省钱中心",
                    1,
                    if (TextUtils.isEmpty(valuationUrl)) "" else valuationUrl
                )
            } else {
                // Logged-out users get the login check instead of the coupon center.
                ServiceRouter.checkLoginState(null)
            }
        } else if (id == R.id.rl_route_charge_tips || id == R.id.top_rl_route_charge_tips) {
            logDefault(presenter.logTag, "onViewClick : 过路费用详情")
            // Without an activity the dialog is skipped, but the tag check below still runs.
            if (presenter.activity != null) {
                val activity = presenter.activity
                val tollText = AppCommonUtils.toStringOrEmpty(ExpressCallHelper.getTagInt(presenter.addressLayout))
                var rulerList: LinkedHashMap<String, List<FeeDescriptionEntity?>?>? = null
                val currDimens: List<CarDimensionFaresEntity?>? = presenter.carTypeAdapter.items
                val rulerMap = ExpressCallHelper.topTipsRulerMap
                // Maps each chosen car type's full name to its rule list, keeping adapter order.
                // Null, unchosen or nameless entries, and entries with no rule entry, are skipped.
                // For example, items A (chosen, with rules) and B (not chosen) give a one-entry
                // map for A.
                if (!AppCommonUtils.isEmptyCollection(currDimens)) {
                    rulerList = LinkedHashMap()
                    for (i in currDimens!!.indices) {
                        val entity: CarDimensionFaresEntity? = currDimens[i]
                        if (entity == null || !entity.isChoosed()) {
                            continue
                        }
                        val fullName: String? = entity.fullName
                        val key = ExpressCallHelper.buildCarTypeKey(entity)
                        if (AppCommonUtils.isNotEmptyString(fullName) && rulerMap[key] != null) {
                            rulerList.put(fullName!!, rulerMap[key]!!.getRuleList())
                        }
                    }
                }
                // With an empty car list, the dialog still opens with an empty map rather than
                // null.
                RouteChargeTipsDialog(activity, tollText, rulerList ?: LinkedHashMap()).show()
            }
            // Tracks only for a positive tag value; 0 sends nothing.
            if (ExpressCallHelper.getTagInt(presenter.addressLayout) > 0) {
                TrackDataAPI.instance().track("02", "0199.006.001.009")
            }
        } else if (id == R.id.v_new_customer_more) {
            // Logged-in users see the new-customer details, while logged-out users trigger a fresh
            // estimate instead.
            if (ServiceRouter.isLoggedIn()) presenter.supportAccountCross.showNewCustomerDetail() else presenter.refreshEstimate()
        } else if (id == R.id.cl_new_customer_area) {
            // A click on this area acts only when the user is logged out.
            if (!ServiceRouter.isLoggedIn()) presenter.refreshEstimate()
        }
        // Runs after whichever branch handled the click, including unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
