/*
 * Turns a push message into navigation from MainActivity. It makes sure the shared push record
 * store has a preference store and resolves the order key. Types known to the push records are
 * stored and passed to PushJumpManager's cancel handling. Every other type is switched on to open
 * a native order screen, an approval detail or a web page with a built URL. Unlisted types fall
 * back to the message's own URL or the main page.
 */
package app.home.location

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.passenger.webview.WebParamsEntity
import com.t3.passenger.webview.WebViewActivity
import com.t3.passenger.webview.bridge.T3GoWebJsApi
import com.briletia.home.R
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.router.IHomeRouterService
import app.callback2.LocationStore
import app.common.AppCommonUtils
import app.main.feature.core.callback.ResultCallback
import app.socket.push.PushDispatcher as PushRecords
import app.push.jump.PushJumpManager
import app.router.Router
import app.router.RouterBody
import app.util.CommonHelper
import app.log.logDefault
import f.j.init.AppContext
import app.config.ApiConfig
import app.util2.PreferenceStore
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import guard.GuardState

internal class PushDispatcher(
    private val activity: MainActivity,
) : ResultCallback {

    override fun onResult(model: Any?) {
        GuardState.runIfInitialized()

        // A null model returns at once. A non-null value that is not a PushContentInfo makes the
        // cast throw ClassCastException.
        val info = model as PushContentInfo? ?: return
        GuardState.runIfInitialized()
        // The preference store is created on first use, so later calls on the push records find it
        // already set.
        if (PushRecords.cachedInfo == null) {
            PushRecords.cachedInfo = PreferenceStore(AppContext.getContext())
        }
        info.pushId
        val pushType = info.type
        // Computed once and reused as ORDER_ID by the branches that open order screens. Some
        // branches read info.orderId directly instead.
        val orderId = PushJumpManager.getInstance().getOrderKey(info)
        // Recognised types take priority: they are stored, with false as the second argument, and
        // handed to cancel handling, and the when below is skipped.
        if (PushRecords.isKnownPushType(pushType)) {
            PushRecords.storePushInfo(info, false)
            PushJumpManager.getInstance().handleCancelPush(info)
        } else when (pushType) {
            3305 -> {
                val orderUuid = info.orderId
                val cityCode = LocationStore.getOriginLocation().cityCode
                // Example: orderUuid "A1" and city code "C9" give the suffix
                // "?orderUuid=A1&type=2&areaCode=C9".
                val urlSuffix = CommonHelper.newStringBuilder("?orderUuid=")
                    .append(orderUuid)
                    .append("&type=2&areaCode=")
                    .append(cityCode)
                    .toString()
                // Joins the base URL, the cost-detail path and the suffix in that order.
                val fullUrl = CommonHelper.buildThreeStrings(
                    StringBuilder(),
                    ApiConfig.instance.baseUrl,
                    "taxi-webapp-common/#/cost-detail",
                    urlSuffix
                )
                // A new JS bridge is set before startAction, so the page opened next uses it.
                WebViewActivity.setT3GoWebJsApi(T3GoWebJsApi())
                WebViewActivity.startAction(
                    activity,
                    WebParamsEntity().setUrl(fullUrl)
                )
            }

            4001 -> {
                // Service model 2 opens the elderly order detail with request code 200. The checks
                // below run only otherwise, in order.
                if (info.serviceModel == 2) {
                    ARouter.getInstance().build("/elderly_order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                        .withString("ORDER_ID", orderId)
                        .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                        .navigation(activity, 200)
                } else if (
                    TextUtils.isEmpty(info.advanceSerial)
                    || !(info.advanceAmount >= 0.0)
                    || info.advancePaymentStatus == 0
                ) {
                    // Reached when there is no advance serial, when the advance amount is negative
                    // or NaN (the negated >= check is true for NaN), or when the advance payment
                    // status is 0.
                    ARouter.getInstance().build("/order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                        .withString("ORDER_ID", orderId)
                        .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                        .navigation(activity, 200)
                } else if (TextUtils.isEmpty(info.orderId)) {
                    // Advance data is present but the order id is empty, so the schedule list
                    // opens instead of a detail page.
                    ARouter.getInstance()
                        .build("/new_schedule_list/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                        .navigation()
                } else if (11 == info.typeTrip) {
                    // Trip type 11 opens the plain order detail with no request code or
                    // transition.
                    ARouter.getInstance()
                        .build("/order_detail/home")
                        .withSerializable("CAR_TYPE", CarType.EXPRESS)
                        .withString("ORDER_ID", orderId)
                        .navigation()
                } else {
                    // Otherwise opens the advance payment page. The amount is sent as text, so
                    // 12.5 becomes "12.5".
                    ARouter.getInstance()
                        .build("/elderly/advance/home")
                        .withString("PARAM_KEY_UUID", orderId)
                        .withString("PARAM_KEY_NO", info.advanceSerial)
                        .withString("PARAM_KEY_AMOUNT", "" + info.advanceAmount)
                        .navigation()
                }
            }

            // Coupon web page, with immersive mode off.
            5 -> ARouter.getInstance()
                .build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getPassengerH5Url() + "coupon")
                .withBoolean("key_isImmerse", false)
                .navigation()

            // Approval types. The car type comes from typeModule, and the page opens for a result
            // with request code 200.
            10001, 10002, 10003 -> ARouter.getInstance()
                .build("/apply_detail_activity/home")
                .withSerializable("CAR_TYPE", CarType.getCarType(info.typeModule))
                .withString("uuid", info.actionApproveId)
                .withBoolean("applyRecordDetail", true)
                .withInt("type", 0)
                .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                .navigation(activity, 200)

            90 -> {
                if (!TextUtils.isEmpty(info.url)) {
                    // The pushed URL is percent-decoded as UTF-8. A bad escape such as "%zz"
                    // throws IllegalArgumentException, which is caught, so no page opens. An empty
                    // URL does nothing.
                    try {
                        ARouter.getInstance()
                            .build("/t3go_web_view/home")
                            .withString("url", URLDecoder.decode(info.url, "UTF-8"))
                            .withBoolean("key_isImmerse", false)
                            .navigation()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }

            // Member centre page with the push's city code appended, opened in immersive mode.
            7, 9, 10 -> CommonHelper.navigateWithParams(
                "/t3go_web_view/home",
                "url",
                AppCommonUtils.getMemberWebUrl() + "center?cityCode=" + info.cityCode,
                "key_isImmerse",
                true
            )

            // Posts HomeUIEvent(25) to the home router service before the upgrade page opens.
            8 -> {
                Router.post(IHomeRouterService::class.java,
                    RouterBody(
                        "HOME_UI_EVENT",
                        HomeUIEvent(25)
                    )
                )
                val grade = info.grade
                // A null or empty rank becomes "", so the URL carries "rank=" with no value.
                val rank = if (TextUtils.isEmpty(info.rank)) {
                    ""
                } else {
                    info.rank
                }

                // Example: grade 3, rank "" and identityType 1 give
                // "upgrade?grade=3&rank=&identityType=1" after the member base URL.
                CommonHelper.navigateWithParams("/t3go_web_view/home", "url",
                    AppCommonUtils.getMemberWebUrl() + "upgrade" + "?grade=" + grade + "&rank=" + rank + "&identityType=" + info.identityType,
                    "key_isImmerse",
                    true
                )
            }

            // Privilege page keyed by privilegeType, opened in immersive mode.
            11 -> CommonHelper.navigateWithParams("/t3go_web_view/home", "url",
                AppCommonUtils.getMemberWebUrl() + "right?privilegeType=" + info.privilegeType,
                "key_isImmerse",
                true
            )

            1 -> CommonHelper.navigateTo("/new_schedule_list/home")
            // Service model 2 goes to the elderly detail. Otherwise a guidance page opens when
            // pointId is set and not "0". Failing both, the order detail opens with the car type
            // from typeModule.
            2, 3, 4, 6 -> if (info.serviceModel == 2) {
                ARouter.getInstance().build("/elderly_order_detail/home")
                    .withSerializable("CAR_TYPE", CarType.EXPRESS)
                    .withString("ORDER_ID", orderId)
                    .withInt("type", 0)
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                    .navigation(activity, 200)
            } else if (AppCommonUtils.isNotEmptyString(info.pointId) && info.pointId != "0") {
                // Example: pointId "42" gives the base URL followed by
                // "t3-passenger/#/guidance?pointId=42".
                val guidanceUrl = ApiConfig.instance.baseUrl + "t3-passenger/#/" + "guidance?pointId=" + info.pointId
                CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", guidanceUrl)
            } else {
                ARouter.getInstance().build("/order_detail/home")
                    .withSerializable("CAR_TYPE", CarType.getCarType(info.typeModule))
                    .withString("ORDER_ID", orderId)
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                    .navigation(activity, 200)
            }

            // Opens the order detail with the car type from typeModule and no further checks.
            8211 -> ARouter.getInstance()
                .build("/order_detail/home")
                .withSerializable("CAR_TYPE", CarType.getCarType(info.typeModule))
                .withString("ORDER_ID", orderId)
                .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                .navigation(activity, 200)

            // Like the elderly branch for types 2, 3, 4 and 6, but the other case always uses
            // CarType.EXPRESS and has no pointId check.
            8212 -> if (info.serviceModel == 2) {
                ARouter.getInstance().build("/elderly_order_detail/home")
                    .withSerializable("CAR_TYPE", CarType.EXPRESS)
                    .withString("ORDER_ID", orderId)
                    .withInt("type", 0)
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                    .navigation(activity, 200)
            } else {
                ARouter.getInstance().build("/order_detail/home")
                    .withSerializable("CAR_TYPE", CarType.EXPRESS)
                    .withString("ORDER_ID", orderId)
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                    .navigation(activity, 200)
            }

            else -> try {
                // Unlisted types open the decoded push URL when there is one, or else the main
                // page.
                if (AppCommonUtils.isNotEmptyString(info.url)) {
                    ARouter.getInstance()
                        .build("/t3go_web_view/home")
                        .withString("url", URLDecoder.decode(info.url, "UTF-8"))
                        .withBoolean("key_isImmerse", false)
                        .navigation()
                } else {
                    ARouter.getInstance().build("/app_main/home").navigation()
                }
            } catch (e: Exception) {
                // Any failure, such as a bad escape during decoding, is only logged with its
                // message, and nothing opens.
                logDefault(
                    "PushXinGeMsgDispatch",
                    CommonHelper.newStringBuilder("handlePushBusiness parse error : ")
                        .append(e.message)
                        .toString()
                )
            }
        }
    }
}
