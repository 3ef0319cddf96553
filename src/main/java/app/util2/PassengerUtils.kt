/*
 * Gathers app-wide helpers as extension functions on the PassengerUtils singleton: toasts, soft
 * keyboard, notch detection, money and date formatting, content-URI path lookup, map area
 * conversion, QR encoding and decoding, push payload parsing and analytics events. PassengerUtils
 * itself only holds shared mutable fields, and the functions read and fill them lazily: a cached
 * request dispatcher, trip point repository and recommend-spot cache are built on first use. The
 * toast helpers share lastToast, cancelling it before showing a new one, and isRapidClick shares
 * one lastClickTime across every caller. Many helpers first call passGuard, which may notify or
 * clear a callback in PendingRequestHolder.GuardState.
 */
package app.util2

import android.annotation.TargetApi
import app.util2.JsonUtils2 as JsonUtils
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.LruCache
import android.view.DisplayCutout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.ui.visibility.SkeletonBuilder
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.room.Room

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.R as BaseR
import com.briletia.passenger.base.entity.ActivityListEntity
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.ReplaceMsgEntity
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.baselib.track.entity.DepartureSetEntity
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.baselib.track.entity.DestinationSetEntity
import com.briletia.passenger.business.reminds.database.TripPointDatabase
import com.briletia.passenger.map.entity.CustomArea
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.map.entity.ReverseArea
import com.briletia.passenger.map.sensor.PoiEntity
import com.briletia.passenger.map.view.T3StrokeTextView
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.data.CompensationItemInfo
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingBaseTask
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingEnterpriseTask
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import f.j.init.AppContext
import app.router.RouterBody
import app.router.Router
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.net.NetworkConfig
import app.net.RequestDispatcher
import app.net.client.NetRequestHandler
import app.callback2.ApiErrorHandler
import app.config.ApiConfig
import guard.PendingRequestHolder
import lib.passenger.feature.ui.widget.holder.VisibilityHolder
import app.ads.animation.AnimationCallback
import app.trip.point.db.TripPointRepository
import passenger.route.report.RouteReportManager
import app.business.qrcode.QrDecodeListener
import lib.passenger.feature.common.scan.ExternalStorage
import app.business.qrcode.zxing.BitmapLuminanceSource
import app.business.qrcode.zxing.CameraManager2
import lib.passenger.feature.common.scan.decode.DecodeFormats
import app.ongoing.route.RouteInfo
import app.ongoing.route.RoutePoint
import app.order.util.OrderTypes
import app.log.calculateDistance
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.Vector

import org.json.JSONException
import org.json.JSONObject
import app.log.logWithStackInfo

object PassengerUtils {
    /**
     * Most recent toast built by the toast helpers in this file; each helper cancels it before
     * creating its replacement, so a new message cuts off the previous one instead of waiting
     * behind it.
     */
    @JvmField
    var lastToast: Toast? = null

    @JvmField
    var handler: Handler? = null

    /**
     * Epoch milliseconds of the last click isRapidClick accepted. It starts at 0, so the first
     * check measures against the epoch, exceeds any allowed interval and is accepted.
     */
    @JvmField
    var lastClickTime: Long = 0

    /**
     * Filled once by getNetProvider and reused afterwards; nothing in this file resets it.
     */
    @JvmField
    var netProvider: RequestDispatcher? = null

    @Volatile
    @JvmField
    var activityListEntity: ActivityListEntity? = null

    @Volatile
    @JvmField
    var cachedText: String? = null

    @JvmField
    var extraHandler: Handler? = null

    @JvmField
    var extraToast: Toast? = null

    /**
     * Filled on the first getTripPointRepository call and returned as-is on later calls.
     */
    @JvmField
    var tripPointRepository: TripPointRepository? = null

    @JvmField
    var cameraHelper: AnimationCallback? = null

    /**
     * Created on the first cacheRecommendSpot call with room for 10 entries, keyed by a coordinate
     * object built from each entity's latitude and longitude.
     */
    @JvmField
    var recommendSpotCache: LruCache<T3LatLng, RecommendSpotEntity>? = null
}

// 入口检查：模式为 "0"~"4" 时通知回调，否则清空回调
private fun PassengerUtils.passGuard() {
    // Does nothing while no callback is registered. The mode is matched against the string
    // literals "0" to "4"; any other value, null included, takes the branch that drops the
    // callback.
    if (PendingRequestHolder.GuardState.callback != null) {
        when (PendingRequestHolder.GuardState.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.callback!!.onGuardPassed(arrayOf(1))
            else -> synchronized(PendingRequestHolder.GuardState.lock) {
                PendingRequestHolder.GuardState.callback = null
            }
        }
    }
}

/**
 * Builds the enterprise API dispatcher on first use: it borrows the HTTP client of the default
 * provider (looked up with a null base URL), uses ApiErrorHandler as the error listener factory,
 * and turns on proxy support only when ApiConfig reports a debuggable build.
 */
fun PassengerUtils.getNetProvider(): RequestDispatcher? {
    if (PassengerUtils.netProvider == null) {
        val builder = NetworkConfig.Builder()
        builder.setOkHttpClient(NetRequestHandler.getProvider(null).service.httpClient)
        builder.setListener(::ApiErrorHandler)
        builder.setProxyEnabled(ApiConfig.isDebugable())

        // The enterprise path is appended to ApiConfig.baseUrl, so baseUrl is expected to end with
        // a slash.
        val config = builder.build(ApiConfig.baseUrl + "enterprise-app-api/api/")

        val requestHandler = NetRequestHandler(config)
        val dispatcher = RequestDispatcher(requestHandler)
        // The new dispatcher is registered in the shared providers map before the field is filled,
        // so the lookup below finds it under the configured base URL and other code using that map
        // shares the same instance.
        NetRequestHandler.providers.put(requestHandler.baseUrl, dispatcher)

        PassengerUtils.netProvider = NetRequestHandler.getProvider(config.baseUrl)
    }
    return PassengerUtils.netProvider
}

/**
 * Returns the default display size in pixels, read through the application context, so it does not
 * depend on any activity being alive.
 */
fun PassengerUtils.getScreenSize(): Point {
    val wm = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p = Point()
    wm.getDefaultDisplay().getSize(p)
    return p
}

/**
 * Density is the pixel-per-dp factor; for example 3.0 means a 10dp size is drawn with 30 pixels.
 */
fun PassengerUtils.getScreenDensity(): Float {
    val wm = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm: DisplayMetrics = DisplayMetrics()
    wm.getDefaultDisplay().getMetrics(dm)
    return dm.density
}

/**
 * Applies one server-configured text substitution. Null or empty input returns "" instead of null.
 */
fun PassengerUtils.applyReplaceMsg(src: String?): String {
    passGuard()
    if (TextUtils.isEmpty(src)) {
        return ""
    }
    var src = src!!

    val preferences = AppContext.getContext()
        .getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
    // The stored JSON is passed through ViewUtils2.encrypt before parsing; when nothing is stored
    // or the result is empty, the input comes back unchanged.
    val replaceMsgJson: String? =
        ViewUtils2.encrypt(preferences.getString("String-" + "replaceMsg", ""))
    if (!TextUtils.isEmpty(replaceMsgJson)) {
        val replaceMsgEntity: ReplaceMsgEntity? = JsonUtils.fromJson(
            replaceMsgJson,
            ReplaceMsgEntity::class.java
        )
        // An empty source string is skipped, and so is a null target. Every occurrence is
        // replaced: with source "abc" and target "x", "abc and abc" becomes "x and x".
        if (replaceMsgEntity != null && !TextUtils.isEmpty(replaceMsgEntity.getSourceMsg())) {
            val srcStr: String = replaceMsgEntity.getSourceMsg()
            val dstReplaceMsg: String? = replaceMsgEntity.getTargetMsg()
            if (dstReplaceMsg != null) {
                src = src.replace(srcStr, dstReplaceMsg)
            }
        }
    }

    return src
}

fun PassengerUtils.showKeyboard(view: View?) {
    passGuard()
    if (view == null) {
        return
    }
    // Focusability is forced first, so requestFocus also succeeds on views that are not focusable
    // by default; the input method is then asked to show for that focused view.
    view.setFocusable(true)
    view.setFocusableInTouchMode(true)
    view.requestFocus()
    val inputManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

fun PassengerUtils.hideKeyboardForActivity(activity: Activity?) {
    passGuard()
    if (activity == null) {
        return
    }
    // Only the activity's currently focused view supplies the window token; when nothing has
    // focus, the call does nothing.
    val currentFocusedView = activity.currentFocus
    if (currentFocusedView != null) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
    }
}

fun PassengerUtils.hideKeyboardForView(view: View?) {
    passGuard()
    if (view == null) {
        return
    }
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token comes from the given view, so any view attached to the same window can close the
    // keyboard, whichever view holds focus.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun PassengerUtils.isHuawei(): Boolean {
    passGuard()
    // Matches if either Build.BRAND or Build.MANUFACTURER equals the name, ignoring case; isOppo
    // and isMeizu below use the same two-field test.
    return "huawei".equals(Build.BRAND, ignoreCase = true) || "huawei".equals(
        Build.MANUFACTURER,
        ignoreCase = true
    )
}

fun PassengerUtils.isOppo(): Boolean {
    passGuard()
    return "oppo".equals(Build.BRAND, ignoreCase = true) || "oppo".equals(
        Build.MANUFACTURER,
        ignoreCase = true
    )
}

fun PassengerUtils.isMeizu(): Boolean {
    passGuard()
    return "meizu".equals(Build.BRAND, ignoreCase = true) || "meizu".equals(
        Build.MANUFACTURER,
        ignoreCase = true
    ) || "22c4185e".equals(Build.BRAND, ignoreCase = true)
}

/**
 * Detects a notch by vendor, in this order: Xiaomi family, vivo, Huawei, Meizu, Oppo, and
 * otherwise a generic fallback. The first vendor that matches decides the result, even if its own
 * check fails. A null activity gives false.
 */
fun PassengerUtils.hasNotch(activity: Activity?): Boolean {
    passGuard()
    var ret = false
    if (activity == null) {
        return false
    }
    passGuard()

    /* 针对各厂商的刘海屏适配方案 */
    val brand: String? = Build.BRAND

    // The Xiaomi branch is entered on brand "MI" or "xiaomi", or on manufacturer "xiaomi", all
    // ignoring case.
    if ("MI".equals(brand, ignoreCase = true) || "xiaomi".equals(
            brand,
            ignoreCase = true
        ) || "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    ) {
        passGuard()
        var result = 0
        // This comparison is case-sensitive, so a Xiaomi-family device whose manufacturer differs
        // from "Xiaomi" in case keeps result at 0 and reports no notch.
        if ("Xiaomi" == Build.MANUFACTURER) {
            try {
                val cl = activity.getClassLoader()
                val SystemProperties = cl.loadClass("android.os.SystemProperties")
                //参数类型
                val paramTypes = arrayOfNulls<Class<*>>(2)
                paramTypes[0] = String::class.java
                paramTypes[1] = Int::class.javaPrimitiveType
                // Looks up the static SystemProperties.getInt(String, int) through reflection. The
                // int parameter must be the primitive type, or getMethod finds no match.
                val get = SystemProperties.getMethod("getInt", *paramTypes)

                //参数
                val params = arrayOfNulls<Any>(2)
                params[0] = "ro.miui.notch"
                params[1] = 0
                // Reads the property with a default of 0. The class object is passed as the
                // receiver, which reflection ignores for a static method. Only a value of exactly
                // 1 counts as a notch.
                result = get.invoke(SystemProperties, *params) as Int
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        // Any reflection failure is printed and leaves result at 0, so failure means no notch.
        ret = (result == 1)
    } else {
        passGuard()
        if ("vivo".equals(brand, ignoreCase = true) || "vivo".equals(
                Build.MANUFACTURER,
                ignoreCase = true
            )
        ) {
            ret = hasVivoNotch(activity)
        } else {
            if (this.isHuawei()) {
                ret = hasHuaweiNotch(activity)
            } else {
                if (this.isMeizu()) {
                    ret = hasFlymeNotch()
                } else {
                    if (this.isOppo()) {
                        ret = hasOppoNotch(activity)
                    } else {
                        // Fallback for other vendors: a DisplayCutout from the window insets means
                        // a notch; without one, a tall status bar is taken as a sign of one.
                        var internalRet = false
                        // getDisplayCutout returns null below API 28 and before the decor view is
                        // attached, so in those cases only the status bar height decides.
                        if (getDisplayCutout(activity) == null) {
                            val resId =
                                activity.getResources().getIdentifier("status_bar_height", "dimen", "android")
                            // The platform dimen "status_bar_height" is resolved by name; if it is
                            // missing, the height is taken as 0, which gives false.
                            val statusBarHeight: Int = if (resId > 0) {
                                activity.getResources().getDimensionPixelSize(resId)
                            } else {
                                0
                            }
                            val STATUS_BAR_HEIGHT: Int = 80
                            // The threshold is in pixels, not dp: a 63px status bar gives false
                            // and a 96px one gives true, whatever the screen density.
                            if (statusBarHeight < STATUS_BAR_HEIGHT) {
                                internalRet = false
                            } else {
                                internalRet = true
                            }
                            ret = internalRet
                        } else {
                            ret = true
                        }
                    }
                }
            }
        }
    }
    return ret
}

/**
 * Flyme判断是否支持刘海屏
 */
fun PassengerUtils.hasFlymeNotch(): Boolean {
    passGuard()
    return try {
        // Reads the static boolean IS_FRINGE_DEVICE; the null receiver passed to the field get
        // works only because the field is static. Any Throwable, including a missing class on
        // non-Flyme systems, yields false.
        val FtFeature = Class.forName("flyme.config.FlymeFeature")
        val field = FtFeature.getDeclaredField("IS_FRINGE_DEVICE")
        field[null] as Boolean
    } catch (e: Throwable) {
        false
    }
}

/**
 * vivo判断是否支持刘海屏
 */
fun PassengerUtils.hasVivoNotch(context: Context): Boolean {
    passGuard()
    try {
        // Calls the static isFeatureSupport(int) through the context's class loader, passing the
        // fixed flag constant below. Every failure, including the class not existing, is caught as
        // Throwable and gives false.
        val FtFeature = context.getClassLoader().loadClass("android.util.FtFeature")
        val method = FtFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
        return method.invoke(FtFeature, 0x00000020) as Boolean
    } catch (e: Throwable) {
        return false
    }
}

/**
 * Oppo判断是否支持刘海屏
 */
fun PassengerUtils.hasOppoNotch(context: Context): Boolean {
    passGuard()
    // Pure package manager feature query, no reflection; the result is true only when the system
    // declares this feature name.
    return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")
}

/**
 * 华为判断是否支持刘海屏
 */
fun PassengerUtils.hasHuaweiNotch(context: Context): Boolean {
    passGuard()
    // 通过反射判断华为刘海屏状态
    try {
        // Calls the no-argument static hasNotchInScreen through reflection; the class receiver is
        // ignored for a static call. Any Throwable gives false.
        val HwNotchSizeUtil =
            context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
        return get.invoke(HwNotchSizeUtil) as Boolean
    } catch (e: Throwable) {
        return false
    }
}

/**
 * The annotation only silences lint warnings; the SDK_INT check below is what keeps the API 28
 * calls off older devices.
 */
@TargetApi(28)
fun PassengerUtils.getDisplayCutout(activity: Activity): DisplayCutout? {
    passGuard()
    val decorView = activity.getWindow().getDecorView()
    if (decorView != null && Build.VERSION.SDK_INT >= 28) {
        // getRootWindowInsets is null until the decor view is attached to a window, so calling
        // this too early in the activity lifecycle returns null.
        val insets = decorView.getRootWindowInsets()
        if (insets != null) {
            return insets.getDisplayCutout()
        }
    }
    return null
}

/**
 * 取整数部分
 */
fun PassengerUtils.formatIntegerPart(value: String?): String {
    // Null or empty input gives "0". Otherwise the text must parse as a BigDecimal, or the
    // constructor throws NumberFormatException to the caller.
    if (TextUtils.isEmpty(value)) return "0"

    val decimal = BigDecimal(value!!)
    // toInt drops the fraction toward zero: "12.99" gives "12" and "-3.7" gives "-3".
    return decimal.toInt().toString()
}

/**
 * 取两位小数部分（含小数点），整数时返回空串
 */
fun PassengerUtils.formatDecimalPart(value: String?): String {
    if (TextUtils.isEmpty(value)) return ""

    var result = ""
    val decimal = BigDecimal(value!!)
    // Whole values such as "12" or "12.00" compare equal to their int part and return "" here.
    if (decimal.compareTo(BigDecimal(decimal.toInt())) != 0) {
        // Rounds half up to two places and keeps the last three characters, the point and two
        // digits: "12.345" becomes "12.35" and then ".35"; "0.5" becomes ".50".
        val scaled = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        result = scaled.substring(scaled.length - 3)
    }
    return result
}

/**
 * 格式化金额（整数时不带小数，否则保留2位）
 */
fun PassengerUtils.formatAmount(value: String?): String {
    if (TextUtils.isEmpty(value)) return "0"

    val decimal = BigDecimal(value!!)
    // compareTo ignores scale, so "12.00" counts as whole and returns "12", while "12.5" goes to
    // the other branch and returns "12.50".
    if (decimal.compareTo(BigDecimal(decimal.toInt())) == 0) {
        return decimal.toInt().toString()
    } else {
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }
}


// 用于格式化金额
fun PassengerUtils.formatAmountPlain(amount: BigDecimal?): String {
    // Null becomes zero. Rounds half up to two places, then strips trailing zeros: 12.50 gives
    // "12.5", 3.456 gives "3.46", and 12.00 gives "12".
    val validAmount = amount ?: BigDecimal.ZERO
    return validAmount
        .setScale(2, BigDecimal.ROUND_HALF_UP)
        .stripTrailingZeros()
        .toPlainString()
}

fun PassengerUtils.createViewHolder(item: View?): VisibilityHolder.Holder {
    passGuard()
    return VisibilityHolder.Holder(item)
}

/**
 * 判断集合数据是否为空
 */
fun PassengerUtils.isCollectionEmpty(collection: Collection<*>?): Boolean {
    passGuard()
    // True for both null and zero-size collections.
    return collection == null || collection.isEmpty()
}

fun PassengerUtils.captureViewBitmap(view: View): Bitmap {
    passGuard()
    // 以下二个属性，如果不设置，由于获取的Bitmap中的像素内容为空，展示的也是全白画面
    val width = View.MeasureSpec.makeMeasureSpec(  // 设置view宽
        0, View.MeasureSpec.UNSPECIFIED
    )
    val height = View.MeasureSpec.makeMeasureSpec( // 设置view高
        0, View.MeasureSpec.UNSPECIFIED
    )

    // 计算view为屏幕可呈现大小
    view.measure(
        width,
        height
    )

    // 保证父布局大小的情况下，布局该view（即设置该view为父布局的全屏子view）
    view.layout(
        0,
        0,
        view.getMeasuredWidth(),
        view.getMeasuredHeight()
    )

    // 获取绘制缓存
    view.buildDrawingCache()

    // 返回获得的Bitmap。内部产生了创建、拷贝操作，大view慎用
    return view.getDrawingCache()
}

@TargetApi(19)
fun PassengerUtils.getFilePathFromUri(context: Context, uri: Uri?): String? {
    if (uri == null) {
        return null
    }

    // DocumentProvider
    if (DocumentsContract.isDocumentUri(context, uri)) {
        passGuard()
        // ExternalStorageProvider
        if ("com.android.externalstorage.documents" == uri.authority) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split =
                docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val type = split[0]

            if ("primary".equals(type, ignoreCase = true)) {
                return ExternalStorage.ROOT_PATH + split[1]
            }
        } else {
            passGuard()
            // DownloadsProvider
            if ("com.android.providers.downloads.documents" == uri.authority) {
                // The downloads document ID is parsed as a Long and appended to the public
                // downloads content URI before the _data column is queried.
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)
                )
                return getDataColumn(context, contentUri, null, null)
            }
            passGuard()
            // MediaProvider
            if ("com.android.providers.media.documents" == uri.authority) {
                // A media document ID such as "image:42" selects the image, video or audio table
                // by its prefix and then queries it with _id = 42.
                val docId = DocumentsContract.getDocumentId(uri)
                val split =
                    docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(
                    context, contentUri, selection,
                    selectionArgs
                )
            }
        }
    } else if ("content".equals(
            uri.scheme,
            ignoreCase = true
        )
    ) {
        passGuard()
        // Return the remote address
        if ("com.google.android.apps.photos.content" == uri.authority) {
            // For the Photos content authority, the last path segment is returned as is, without
            // querying a data column.
            return uri.lastPathSegment
        }

        return getDataColumn(context, uri, null, null)
    } else if ("file".equals(
            uri.scheme,
            ignoreCase = true
        )
    ) {
        // A file URI already holds the path, so it is returned without any provider query.
        return uri.path
    }

    return null
}

/**
 * Get the value of the data column for this Uri. This is useful for
 * MediaStore Uris, and other file-based ContentProviders.
 *
 * @param context       The context.
 * @param uri           The Uri to query.
 * @param selection     (Optional) Filter used in the query.
 * @param selectionArgs (Optional) Selection arguments used in the query.
 * @return The value of the _data column, which is typically a file path.
 */
fun PassengerUtils.getDataColumn(
    context: Context, uri: Uri?, selection: String?,
    selectionArgs: Array<String>?
): String? {
    // Reads the _data column of the first row matched by the query. The URI must not be null. When
    // there is no cursor or no row, the result is null.
    var cursor: Cursor? = null
    val column = "_data"
    val projection = arrayOf(
        column
    )

    try {
        // Query exceptions are not caught here and reach the caller; only cursor cleanup is
        // guaranteed.
        cursor = context.getContentResolver().query(
            uri!!, projection, selection, selectionArgs,
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val index = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(index)
        }
    } finally {
        // The finally block closes the cursor even on the early return inside the try, so no
        // cursor stays open whichever path is taken.
        if (cursor != null) cursor.close()
    }
    return null
}

/**
 * 隐藏 View （垂直方向 从上往下 退出）
 */
fun PassengerUtils.hideViewAnimated(hideView: View?) {
    passGuard()
    passGuard()
    if (hideView != null) {
        // Moves the view from its own position down by one full view height (Y delta 0 to 1.0 of
        // its own size), with no horizontal motion.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1.0f
        )
        animation.duration = 200
        animation.setAnimationListener(null)
        // Visibility is set to GONE before the animation starts, so the view stops taking layout
        // space at once rather than when the slide ends.
        hideView.visibility = View.GONE
        hideView.startAnimation(animation)
    }
}

fun PassengerUtils.showLongToast(resId: Int) {
    passGuard()
    // All four short wrappers use the application context and differ only in duration and in
    // taking a resource ID or text.
    showToastRes(AppContext.getContext(), resId, Toast.LENGTH_LONG)
}

fun PassengerUtils.showShortToast(resId: Int) {
    passGuard()
    showToastRes(AppContext.getContext(), resId, Toast.LENGTH_SHORT)
}

fun PassengerUtils.showLongText(resId: CharSequence?) {
    passGuard()
    showToastText(AppContext.getContext(), resId, Toast.LENGTH_LONG)
}

fun PassengerUtils.showShortText(resId: CharSequence?) {
    passGuard()
    showToastText(AppContext.getContext(), resId, Toast.LENGTH_SHORT)
}

/**
 *
 * @param id 资源ID
 * @param icon 图标
 */
fun PassengerUtils.showIconToast(id: Int, icon: Drawable?) {
    passGuard()
    val context: Context = AppContext.getContext()
    passGuard()
    // A resource ID of 0 is treated as no message and nothing is shown; the previous toast is left
    // alone in that case.
    if (id == 0) {
        return
    }
    try {

        // The layout is inflated fresh for each toast, and the icon view is explicitly made
        // visible with the given drawable, which may be null.
        if (lastToast != null) lastToast!!.cancel()
        lastToast = Toast(context)
        lastToast!!.setGravity(Gravity.CENTER, 0, 0)
        val layout: View =
            LayoutInflater.from(context).inflate(BaseR.layout.base_custom_toast, null)
        val toastMsg = layout.findViewById<TextView>(BaseR.id.toast_msg)
        val ivIcon = layout.findViewById<ImageView>(BaseR.id.iv_toast_icon)
        ivIcon.setVisibility(View.VISIBLE)
        ivIcon.setImageDrawable(icon)
        lastToast!!.setView(layout)
        toastMsg.setText(id)
        lastToast!!.setDuration(Toast.LENGTH_SHORT)
        AppCommonUtils.showToast(lastToast)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 *
 * @param text 提示文字
 * @param icon 图标
 */
fun PassengerUtils.showIconTextToast(text: CharSequence?, icon: Drawable?) {
    passGuard()
    val context: Context = AppContext.getContext()
    passGuard()
    try {
        // Empty or null text shows nothing and leaves the previous toast untouched; otherwise this
        // matches showIconToast except that it shows literal text.
        if (!TextUtils.isEmpty(text)) {
            if (lastToast != null) lastToast!!.cancel()
            lastToast = Toast(context)
            lastToast!!.setGravity(Gravity.CENTER, 0, 0)
            val layout: View =
                LayoutInflater.from(context).inflate(BaseR.layout.base_custom_toast, null)
            val toastMsg = layout.findViewById<TextView>(BaseR.id.toast_msg)
            val ivIcon = layout.findViewById<ImageView>(BaseR.id.iv_toast_icon)
            ivIcon.setVisibility(View.VISIBLE)
            ivIcon.setImageDrawable(icon)
            lastToast!!.setView(layout)
            toastMsg.setText(text)
            lastToast!!.setDuration(Toast.LENGTH_SHORT)
            AppCommonUtils.showToast(lastToast)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 显示toast
 */
fun PassengerUtils.showToastRes(context: Context?, resId: Int, duration: Int) {
    passGuard()
    // Resource ID 0 is ignored. Inflation or toast errors are caught and printed, so a failed
    // toast never reaches the caller.
    if (resId == 0) {
        return
    }
    try {
        if (lastToast != null) lastToast!!.cancel()

        lastToast = Toast(context)
        lastToast!!.setGravity(Gravity.CENTER, 0, 0)
        val layout =
            LayoutInflater.from(context).inflate(BaseR.layout.base_custom_toast, null)
        val toastMsg = layout.findViewById<TextView>(BaseR.id.toast_msg)
        val ivIcon = layout.findViewById<ImageView>(BaseR.id.iv_toast_icon)
        // The icon is hidden explicitly because the same custom layout is shared with the icon
        // toasts.
        ivIcon.setVisibility(View.GONE)
        lastToast!!.setView(layout)
        toastMsg.setText(resId)
        lastToast!!.setDuration(duration)
        AppCommonUtils.showToast(lastToast)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 显示toast
 */
fun PassengerUtils.showToastText(
    context: Context?,
    textId: CharSequence?, duration: Int
) {
    passGuard()
    try {
        // The emptiness check sits inside the try, so an empty text returns without cancelling the
        // previous toast.
        if (TextUtils.isEmpty(textId)) return

        if (lastToast != null) lastToast!!.cancel()
        lastToast = Toast(context)
        lastToast!!.setGravity(Gravity.CENTER, 0, 0)
        val layout =
            LayoutInflater.from(context).inflate(BaseR.layout.base_custom_toast, null)
        val toastMsg = layout.findViewById<TextView>(BaseR.id.toast_msg)
        // Unlike showToastRes, this never touches the icon view, so the icon keeps whatever
        // visibility the layout declares.
        lastToast!!.setView(layout)
        toastMsg.setText(textId)
        lastToast!!.setDuration(duration)
        AppCommonUtils.showToast(lastToast)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 显示 View （垂直方向 从下往上 进入）
 */
fun PassengerUtils.showViewAnimated(hideView: View?) {
    passGuard()
    passGuard()
    if (hideView != null) {
        // Starts one full view height below the view's final spot (Y delta 1.0 to 0 of its own
        // size) and slides up into place.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 400
        animation.setInterpolator(LinearInterpolator())
        animation.setAnimationListener(null)
        // VISIBLE is set before starting, so the view is drawn while it slides; the 400ms linear
        // slide takes twice as long as the hide.
        hideView.visibility = View.VISIBLE
        hideView.startAnimation(animation)
    }
}

/**
 * 分割整数和小数
 */
fun PassengerUtils.splitDecimal(value: String?, scale: Int, roundingMode: Int): Array<String?> {
    // Splits a decimal string into integer and fraction digits after rounding. Null or unparseable
    // input is caught and treated as zero.
    var decimal: BigDecimal? = BigDecimal.ZERO
    try {
        decimal = BigDecimal(value!!)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // roundingMode is one of the BigDecimal ROUND_ int constants. With "3.456", scale 2 and
    // ROUND_HALF_UP the text becomes "3.46" and the result is ["3", "46"].
    val formatted = decimal!!.setScale(scale, roundingMode).toString()
    val result = arrayOfNulls<String>(2)
    if (!TextUtils.isEmpty(formatted)) {
        val decimalPointIndex = formatted.indexOf(".")
        // When the formatted text has no decimal point, for example with scale 0, both slots stay
        // null rather than holding the whole number.
        if (decimalPointIndex != -1) {
            result[0] = formatted.substring(0, decimalPointIndex)
            result[1] = formatted.substring(decimalPointIndex + 1)
        }
    }

    return result
}

fun PassengerUtils.convertToPoiEntities(addEntities: List<AddressEntity?>?): List<PoiEntity> {
    passGuard()
    val poiEntities: MutableList<PoiEntity> = ArrayList<PoiEntity>()
    // Null or empty input returns a new empty list, never null.
    if (addEntities == null || addEntities.size == 0) return poiEntities

    for (addEntity in addEntities) {
        // Each PoiEntity is built from uid, sourceType, longitude and latitude, in that order,
        // preserving the input order.
        val poiEntity = PoiEntity(
            addEntity?.getUid(), addEntity!!.sourceType,
            addEntity!!.getLng(), addEntity!!.getLat()
        )
        poiEntities.add(poiEntity)
    }
    return poiEntities
}

fun PassengerUtils.isRapidClick(interval: Long): Boolean {
    passGuard()
    // Intervals outside 0 to 3000 ms are never treated as rapid. Otherwise a click is rapid when
    // it comes within the given interval of the last accepted click.
    if (interval < 0 || interval > 3000) {
        return false
    }
    val cur_time = System.currentTimeMillis()
    // Example with interval 500: last accepted click at 10,000 and a new one at 10,300 gives 300,
    // not above 500, so it is rapid and lastClickTime stays 10,000; a click at 10,600 gives 600,
    // is accepted and moves the mark.
    val close = Math.abs(cur_time - PassengerUtils.lastClickTime)
    if (close > interval) {
        // Only accepted clicks update the mark, so a stream of rapid clicks cannot keep extending
        // the blocked window. The mark is shared by all callers, so a click on one control can
        // make a click on another count as rapid.
        PassengerUtils.lastClickTime = cur_time
        //正常点击
        return false
    }
    return true
}

/**
 * 获取当前时间n分钟后的时间戳（单位：毫秒）
 * @param minutes 增加的分钟数
 * @return 新的时间戳
 */
fun PassengerUtils.getTimeAfterMinutes(minutes: Int): Long {
    val currentTimeMillis = System.currentTimeMillis()

    // Example: minutes = 5 adds 300,000 ms. Negative minutes give a time in the past.
    val millisecondsToAdd = minutes * 60 * 1000

    return currentTimeMillis + millisecondsToAdd
}

fun PassengerUtils.getCameraHelper(): AnimationCallback? {
    passGuard()
    return cameraHelper
}

/**
 * 打开或关闭闪光灯
 */
fun PassengerUtils.setFlashlight(on: Boolean) {
    passGuard()
    // Does nothing when no camera manager instance or no open camera exists. Each call reads the
    // current parameters, changes only the flash mode and writes them back.
    val manager = CameraManager2.instance ?: return
    if (on) {
        val camera = manager.camera
        if (camera != null) {
            val parameters = camera.getParameters()
            // "torch" keeps the flash on continuously; the else branch sets "off".
            parameters.setFlashMode("torch")
            camera.setParameters(parameters)
        }
    } else {
        val camera = manager.camera
        if (camera != null) {
            val parameters = camera.getParameters()
            parameters.setFlashMode("off")
            camera.setParameters(parameters)
        }
    }
}

/**
 * 获取位图锚点
 */
fun PassengerUtils.getViewAnchorRatio(
    bitmap: Bitmap?,
    uiViewRoot: View?
): FloatArray {
    // Default anchor (0.5, 1.0) is the bottom centre, used when the bitmap is null or has no size.
    passGuard()
    var anchorU = 0.5f
    var anchorV = 1.0f
    var centerX = 0f
    var centerY = 0f
    if (uiViewRoot != null) {
        // Measures the view and then reads its left and top, so the centre is the view's current
        // position plus half its measured size.
        uiViewRoot.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        centerX = uiViewRoot.getLeft() + uiViewRoot.getMeasuredWidth() / 2f
        centerY = uiViewRoot.getTop() + uiViewRoot.getMeasuredHeight() / 2f
    }
    if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
        // Anchor is the view centre as a fraction of bitmap size: in a 200x100 bitmap, a view at
        // left 50 of width 40 and top 20 of height 20 gives centre (70, 30) and anchor (0.35,
        // 0.3). With no view but a valid bitmap, the centre stays at 0 and the anchor is (0, 0).
        anchorU = centerX / bitmap.getWidth()
        anchorV = centerY / bitmap.getHeight()
    }

    return floatArrayOf(anchorU, anchorV)
}

fun PassengerUtils.createOnGoingTask(orderEntity: OrderEntity?): OnGoingBaseTask {
    passGuard()
    // Enterprise orders get the enterprise task and every other result of isEnterprise, false
    // included, gets the express task.
    return if (OrderTypes.isEnterprise(orderEntity)) OnGoingEnterpriseTask() else OnGoingExpressTask()
}

/**
 * 上报行程路线信息
 */
fun PassengerUtils.reportTripRoute(info: RouteInfo) {
    passGuard()
    // Builds a nested map: top-level ids, then routeGatherVo with trip coordinates, address,
    // status fields and the optional waypoint list, logs it as JSON, and hands it to the route
    // report manager with no callback.
    val map = HashMap<String, Any?>()
    map["routePlanUuid"] = info.startAddress
    map["eventCode"] = info.orderId
    map["passengerUuid"] = info.endAddress
    val gatherMap = HashMap<String, Any?>()
    // The callers put the start's latitude in startLongitude and its longitude in startLatitude.
    gatherMap["lon"] = info.startLatitude
    gatherMap["lat"] = info.startLongitude
    gatherMap["detailAddress"] = info.cityName
    gatherMap["leftTime"] = info.status
    gatherMap["leftTrip"] = info.endLatitude
    gatherMap["valuationAddFare"] = info.endLongitude
    gatherMap["vin"] = info.remark
    val points = info.waypoints
    passGuard()
    val pointList: ArrayList<HashMap<String, Any?>>?
    if (points != null && points.size != 0) {
        pointList = ArrayList()
        for (point in points) {
            passGuard()
            val pointMap: HashMap<String, Any?>?
            if (point == null) {
                pointMap = null
            } else {
                pointMap = HashMap()
                // convertAddressToPoint puts the place's longitude in latitude and its latitude in longitude.
                pointMap["lon"] = point.latitude
                pointMap["lat"] = point.longitude
                pointMap["detailAddress"] = point.name
                pointMap["changeSort"] = point.type
            }
            if (pointMap != null) {
                pointList.add(pointMap)
            }
        }
    } else {
        pointList = null
    }
    // passingPoints is left out entirely when the waypoint list is null, empty or holds only
    // nulls.
    if (pointList != null && pointList.size > 0) {
        gatherMap["passingPoints"] = pointList
    }
    map["routeGatherVo"] = gatherMap
    logWithStackInfo("TripReport", "report -> " + JsonUtils.toJson(map))
    RouteReportManager.getInstance().gatherRouteInfo(map, null)
}

fun PassengerUtils.getAlightingAreas(customSpotData: CustomSpotData): MutableList<CustomArea?>? {
    passGuard()
    // Fills in the polygon coordinates of each alighting area in place and returns the same list
    // object, which may be null or empty.
    val areaList = customSpotData.getAlightingAreaList()
    if (areaList != null && areaList.isNotEmpty()) {
        for (customArea in areaList) {
            if (customArea == null) continue
            if (customArea.getAreaCoordinateList() != null && !customArea.getAreaCoordinateList().isEmpty()) {
                val areaCoordinateList: MutableList<List<CustomSpot?>?> = customArea.getAreaCoordinateList()
                val tmpAreaCoordinateList: MutableList<MutableList<T3LatLng?>> =
                    ArrayList<MutableList<T3LatLng?>>()
                for (customSpots in areaCoordinateList) {
                    // Null or empty coordinate groups are skipped, so the polygon list can hold
                    // fewer rings than the source; null spots inside a group are dropped.
                    if (customSpots == null || customSpots.isEmpty()) continue

                    val tmpT3LatLngList: MutableList<T3LatLng?> = ArrayList<T3LatLng?>()
                    for (customSpot in customSpots) {
                        if (customSpot == null) continue
                        // Each spot becomes a T3LatLng in latitude, longitude order, read from the
                        // getLongtitude accessor as it is spelled.
                        tmpT3LatLngList.add(
                            T3LatLng(
                                customSpot.getLatitude(),
                                customSpot.getLongtitude()
                            )
                        )
                    }
                    tmpAreaCoordinateList.add(tmpT3LatLngList)
                }
                // The polygon list is replaced even if every group was skipped, which leaves an
                // empty list on that area.
                customArea.setPolygonAreaCoordinateList(tmpAreaCoordinateList)
            }
        }
    }
    return areaList
}

/**
 * Flattens the origin-side coordinate groups of every reverse-area entry into separate ReverseArea
 * objects, one per non-empty group; null entries or entries without groups add nothing, and the
 * result is never null.
 */
fun PassengerUtils.getOrgReverseAreas(customSpotData: CustomSpotData): MutableList<ReverseArea?> {
    passGuard()
    val reverseAreas: MutableList<ReverseArea?> = ArrayList<ReverseArea?>()
    if (customSpotData.getReverseAreaList() != null && customSpotData.getReverseAreaList().size > 0) {
        for (reverseAreaBusiness in customSpotData.getReverseAreaList()) {
            if (reverseAreaBusiness != null && reverseAreaBusiness.getOrgAreaCoordinateList() != null &&
                reverseAreaBusiness.getOrgAreaCoordinateList().size > 0
            ) {
                var index = 0
                for (customSpots in reverseAreaBusiness.getOrgAreaCoordinateList()) {
                    val reverseArea = ReverseArea()
                    val tmpAreaCoordinateList: MutableList<MutableList<T3LatLng?>> =
                        ArrayList<MutableList<T3LatLng?>>()
                    if (customSpots != null && customSpots.size > 0) {
                        val tmpT3LatLngList: MutableList<T3LatLng?> = ArrayList<T3LatLng?>()
                        for (customSpot in customSpots) {
                            if (customSpot == null) continue
                            tmpT3LatLngList.add(
                                T3LatLng(
                                    customSpot.getLatitude(),
                                    customSpot.getLongtitude()
                                )
                            )
                        }
                        tmpAreaCoordinateList.add(tmpT3LatLngList)
                        // 每组坐标单独构造一个区域对象
                        reverseArea.setPolygonAreaCoordinateList(tmpAreaCoordinateList)
                        // The id joins business type and a per-entry counter that only advances
                        // for groups actually added: with type 2 and groups [A, empty, B], the ids
                        // are "2,0" and "2,1".
                        reverseArea.setId(reverseAreaBusiness.getBusinessType().toString() + "," + index)
                        reverseArea.setBusinessType(reverseAreaBusiness.getBusinessType())
                        reverseAreas.add(reverseArea)
                        index++
                    }
                }
            }
        }
    }
    return reverseAreas
}

/**
 * Same flattening as getOrgReverseAreas, but over the destination-side coordinate groups, with its
 * own counter per entry for the ids.
 */
fun PassengerUtils.getReverseAreas(customSpotData: CustomSpotData): MutableList<ReverseArea?> {
    passGuard()
    val reverseAreas: MutableList<ReverseArea?> = ArrayList<ReverseArea?>()
    if (customSpotData.getReverseAreaList() != null && customSpotData.getReverseAreaList().size > 0) {
        for (reverseAreaBusiness in customSpotData.getReverseAreaList()) {
            if (reverseAreaBusiness != null && reverseAreaBusiness.getDestAreaCoordinateList() != null &&
                reverseAreaBusiness.getDestAreaCoordinateList().size > 0
            ) {
                var index = 0
                for (customSpots in reverseAreaBusiness.getDestAreaCoordinateList()) {
                    val reverseArea = ReverseArea()
                    val tmpAreaCoordinateList: MutableList<MutableList<T3LatLng?>> =
                        ArrayList<MutableList<T3LatLng?>>()
                    if (customSpots != null && customSpots.size > 0) {
                        val tmpT3LatLngList: MutableList<T3LatLng?> = ArrayList<T3LatLng?>()
                        for (customSpot in customSpots) {
                            if (customSpot == null) continue
                            tmpT3LatLngList.add(
                                T3LatLng(
                                    customSpot.getLatitude(),
                                    customSpot.getLongtitude()
                                )
                            )
                        }
                        tmpAreaCoordinateList.add(tmpT3LatLngList)
                        // 每组坐标单独构造一个区域对象
                        reverseArea.setPolygonAreaCoordinateList(tmpAreaCoordinateList)
                        // Same id scheme as the origin variant, so an origin area and a
                        // destination area of the same business type can carry equal ids.
                        reverseArea.setId(reverseAreaBusiness.getBusinessType().toString() + "," + index)
                        reverseArea.setBusinessType(reverseAreaBusiness.getBusinessType())
                        reverseAreas.add(reverseArea)
                        index++
                    }
                }
            }
        }
    }
    return reverseAreas
}

/**
 * Null data gives null. Otherwise this converts the general area list in place exactly as
 * getAlightingAreas does and returns that same list.
 */
fun PassengerUtils.getAreaList(customSpotData: CustomSpotData?): MutableList<CustomArea?>? {
    passGuard()
    if (customSpotData == null) {
        return null
    }

    val areaList = customSpotData.getAreaList()
    if (areaList != null && !areaList.isEmpty()) {
        for (customArea in areaList) {
            if (customArea == null) continue
            if (customArea.getAreaCoordinateList() != null && !customArea.getAreaCoordinateList().isEmpty()) {
                val areaCoordinateList: MutableList<List<CustomSpot?>?> =
                    customArea.getAreaCoordinateList()

                val tmpAreaCoordinateList: MutableList<MutableList<T3LatLng?>> =
                    ArrayList<MutableList<T3LatLng?>>()
                for (customSpots in areaCoordinateList) {
                    if (customSpots == null || customSpots.isEmpty()) continue

                    val tmpT3LatLngList: MutableList<T3LatLng?> = ArrayList<T3LatLng?>()
                    for (customSpot in customSpots) {
                        if (customSpot == null) continue

                        tmpT3LatLngList.add(
                            T3LatLng(
                                customSpot.getLatitude(),
                                customSpot.getLongtitude()
                            )
                        )
                    }
                    tmpAreaCoordinateList.add(tmpT3LatLngList)
                }
                customArea.setPolygonAreaCoordinateList(tmpAreaCoordinateList)
            }
        }
    }

    return areaList
}

/**
 * 获取点距离某个点的距离
 *
 * @param latLng   当前点
 * @param startLat 目标点纬度
 * @param startLng 目标点经度
 * @return 距离（单位：m）
 */
fun PassengerUtils.getDistanceFromPoint(
    latLng: T3LatLng,
    startLat: Double,
    startLng: Double
): Float {
    passGuard()
    // The target point is built as latitude, then longitude. The result is whatever
    // calculateDistance returns for the pair, in metres according to the doc above.
    return calculateDistance(
        latLng,
        T3LatLng(startLat, startLng)
    )
}

/**
 * 计算两个 T3LatLng 坐标之间的距离。
 *
 * @param pointA 第一个坐标点 (T3LatLng)
 * @param pointB 第二个坐标点 (T3LatLng)
 * @return 两点之间的距离 (单位：米)
 */
fun PassengerUtils.getDistanceBetween(pointA: T3LatLng, pointB: T3LatLng): Float {
    passGuard()
    // Thin wrapper that adds only the guard call before the shared distance function.
    return (calculateDistance(pointA, pointB))
}

fun PassengerUtils.getTripPointRepository(context: Context): TripPointRepository? {
    passGuard()
    // The repository is cached once. Only the database creation is locked, with double-checked
    // locking on the database class, so concurrent first calls share one Room instance but may
    // each build a repository.
    if (PassengerUtils.tripPointRepository == null) {
        if (TripPointDatabase.instance == null) {
            synchronized(TripPointDatabase::class.java) {
                if (TripPointDatabase.instance == null) {
                    // The application context keeps the database from holding an activity.
                    // Main-thread queries are allowed, and a schema version change without a
                    // migration drops and recreates the tables, losing stored trip points.
                    TripPointDatabase.instance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        TripPointDatabase::class.java, "TripPointDatabase.db"
                    ).allowMainThreadQueries()
                        .fallbackToDestructiveMigration().build()
                }
            }
        }
        val database = TripPointDatabase.instance
        // The repository wraps both DAOs of the shared database instance.
        PassengerUtils.tripPointRepository = TripPointRepository(database!!.tripPointDao(), database.tripPointOrderDao())
    }
    return PassengerUtils.tripPointRepository
}

fun PassengerUtils.cacheRecommendSpot(entity: RecommendSpotEntity?) {
    passGuard()
    // Null entities are ignored. An entity at the same coordinates as an earlier one replaces it,
    // and once 10 entries exist the least recently used one is evicted.
    if (entity == null) {
        return
    }
    if (PassengerUtils.recommendSpotCache == null) {
        PassengerUtils.recommendSpotCache = LruCache(10)
    }
    val latLng = T3LatLng(entity.latitude, entity.longitude)
    PassengerUtils.recommendSpotCache!!.put(latLng, entity)
}

fun PassengerUtils.formatDateLabel(millis: Long): String? {
    passGuard()
    val calendar = Calendar.getInstance()
    calendar.setTimeInMillis(millis)
    val min = calendar.get(Calendar.MINUTE)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    // The hour is not padded and the minutes are: 8 hours and 5 minutes gives "8:05", 14:30 gives
    // "14:30".
    val timeStr = hour.toString() + ":" + (if (min < 10) "0" + min else min.toString())
    // The target day and today are both cut to midnight, so the day difference counts calendar
    // days, not 24-hour spans from now.
    calendar.set(Calendar.MILLISECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    println(calendar.getTimeInMillis())
    val now = Calendar.getInstance()
    now.set(Calendar.MILLISECOND, 0)
    now.set(Calendar.MINUTE, 0)
    now.set(Calendar.SECOND, 0)
    now.set(Calendar.HOUR_OF_DAY, 0)
    println(now.getTimeInMillis())
    val format = SimpleDateFormat("MM月dd日")
    val dateTimeStr: String = format.format(Date(millis))
    // Milliseconds between the two midnights divided down to whole days; 0 means the timestamp
    // falls today.
    val daysDiff = ((calendar.getTimeInMillis() - now.getTimeInMillis()) / 1000 / 3600 / 24).toInt()

    val sb: CharSequence
    if (daysDiff == 0) {
        // Today gives "<month>月<day>日 今天&<time>". Any other day, past or future, gets the weekday
        // name in its place. The "&" separates the date part from the time.
        sb = dateTimeStr + " 今天&" + timeStr
    } else {
        val theDay = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> "周日"
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> "周"
        }
        sb = dateTimeStr + " " + theDay + "&" + timeStr
    }

    return sb.toString()
}

/**
 * 返回日期相对今天的标签：今天、明天、后天，其余为 "3"
 */
fun PassengerUtils.getDayLabel(date: String?): String? {
    val today = Calendar.getInstance()
    val target = Calendar.getInstance()
    // Parses a "yyyy-MM-dd" date string and labels it relative to today's date.
    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    try {
        val now = Date()
        // Formatting now and parsing it back drops the time of day, so today is midnight in the
        // same pattern as the target.
        today.setTime(format.parse(SimpleDateFormat("yyyy-MM-dd").format(now)))
        today.set(Calendar.HOUR, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        target.setTime(format.parse(date))
        target.set(Calendar.HOUR, 0)
        target.set(Calendar.MINUTE, 0)
        target.set(Calendar.SECOND, 0)
    } catch (e: ParseException) {
        e.printStackTrace()
        // An unparseable date returns null instead of a label.
        return null
    }
    val days = ((target.getTimeInMillis() - today.getTimeInMillis()) / 86400000L).toInt()
    passGuard()
    // Differences of 0, 1 and 2 days return the three escaped labels in that order; all other
    // differences, including past dates, return "3".
    return when (days) {
        0 -> "\u4eca\u5929"
        1 -> "\u660e\u5929"
        2 -> "\u540e\u5929"
        else -> "3"
    }
}

fun PassengerUtils.formatDate(time: Long, format: String?): String? {
    val date = Date(time)
    // Formats with the CHINA locale, so pattern letters such as month or weekday names use Chinese
    // text; the pattern is passed straight through, for example "HH:mm".
    val sdf = SimpleDateFormat(format, Locale.CHINA)
    return sdf.format(date)
}

/**
 * 解析推送信息
 */
fun PassengerUtils.parsePushContent(content: String?): PushContentInfo {
    // Parses a query-like payload such as "orderId=123&type=2" into a PushContentInfo. Empty
    // content returns a blank info object, never null.
    passGuard()
    val info = PushContentInfo()
    if (!AppCommonUtils.isNotEmptyString(content)) {
        return info
    }

    // A payload without "&" is treated as one key=value pair; each piece goes through
    // fillPushContentField, which fills the same info object.
    if (content!!.contains("&")) {
        val split = content.split("&".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        for (split1 in split) {
            fillPushContentField(info, split1)
        }
    } else {
        fillPushContentField(info, content)
    }
    return info
}

/**
 * 从图片文件解析二维码
 */
fun PassengerUtils.decodeQrCode(path: String?, listener: QrDecodeListener?) {
    passGuard()
    var result: Result? = null
    val opts: BitmapFactory.Options = BitmapFactory.Options()
    // The first decode reads only the image size, without allocating pixels, so the sample size
    // can be chosen before the real decode.
    opts.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, opts)
    opts.inJustDecodeBounds = false

    val s: Float = opts.outHeight / 400f

    //如果压缩比小于1,设置为1,否则会报错
    opts.inSampleSize = (if (s.toInt() > 0) s.toInt() else 1)

    val bitmap = BitmapFactory.decodeFile(path, opts)

    //开始解析二维码
    val qrCodeReader = MultiFormatReader()
    val hints = Hashtable<DecodeHintType, Any?>(2)
    var vector: Vector<BarcodeFormat> = Vector<BarcodeFormat>()
    // The vector is freshly created empty, so the one-dimensional, QR and Data Matrix format sets
    // are always added as the POSSIBLE_FORMATS hint.
    if (vector.isEmpty()) {
        vector = Vector<BarcodeFormat>()
        vector.addAll(DecodeFormats.ONE_D_FORMATS)
        vector.addAll(DecodeFormats.QR_CODE_FORMATS)
        vector.addAll(DecodeFormats.DATA_MATRIX_FORMATS)
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, vector)
    qrCodeReader.setHints(hints)
    try {
        // decodeWithState reuses the hints set above; a not-found or checksum failure is caught,
        // leaves result null, and leads to onQrFailed.
        result = qrCodeReader.decodeWithState(
            BinaryBitmap(
                HybridBinarizer(
                    BitmapLuminanceSource(bitmap)
                )
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (result != null) {
        val picResult = result.getText()
        // The listener must not be null. On success it receives the downsampled bitmap, not the
        // original file, together with the decoded text.
        listener!!.onQrDecoded(bitmap, picResult)
    } else {
        listener!!.onQrFailed()
    }
}

/**
 * 生成二维码
 *
 * @param content 字符串内容
 * @return
 */
fun PassengerUtils.createQrCodeBitmap(
    content: String?,
    widthPix: Int,
    heightPix: Int,
    logoBm: Bitmap?
): Bitmap? {
    // Returns null for empty content or an encoding failure. Otherwise it draws a widthPix by
    // heightPix QR code with no quiet zone and optionally pastes a logo in the centre.
    passGuard()
    if (TextUtils.isEmpty(content)) {
        return null
    }
    try {
        val margin = 0 //二维码白边距

        var logoBitmap: Bitmap? = null
        if (logoBm != null) {
            val matrix = Matrix()
            // The logo is scaled uniformly to fit within one fifth of each side: a 500x500 code
            // with a 200x100 logo gives ratio min(0.5, 1.0) = 0.5, so 100x50 placed at (200, 225).
            val ratio = Math.min(
                widthPix * 1.0f / 5.0f / logoBm.width,
                heightPix * 1.0f / 5.0f / logoBm.height
            )
            //配置logo大小
            matrix.postScale(ratio, ratio)
            logoBitmap = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), matrix, true)
        }
        var logoWidth = 0
        var logoHeight = 0
        var logoX = widthPix / 2
        var logoY = heightPix / 2
        // Without a logo the width and height stay 0, so the logo rectangle is empty and every
        // pixel comes from the QR matrix.
        if (logoBitmap != null) {
            logoWidth = logoBitmap.getWidth()
            logoHeight = logoBitmap.getHeight()
            logoX = (widthPix - logoWidth) / 2
            logoY = (heightPix - logoHeight) / 2
        }
        val hst = Hashtable<EncodeHintType?, Any?>()
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8") //设置字符编码
        //容错级别 这里选择最高H级别
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
        hst.put(EncodeHintType.MARGIN, margin) //设置空白边距的宽度
        val bitMatrix: BitMatrix = QRCodeWriter().encode(
            content, BarcodeFormat.QR_CODE, widthPix,
            heightPix, hst
        )
        val pixels = IntArray(widthPix * heightPix)
        for (y in 0..<heightPix) {
            for (x in 0..<widthPix) {
                //判断是否在中间logo图片矩阵内
                if (x >= logoX && x < logoX + logoWidth && y >= logoY && y < logoY + logoHeight) {
                    var logoPx = logoBitmap!!.getPixel(x - logoX, y - logoY)
                    if (logoPx != Color.TRANSPARENT) { //logo非透明像素
                        pixels[y * widthPix + x] = logoPx
                    } else {
                        pixels[y * widthPix + x] = (if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                    }
                } else {
                    pixels[y * widthPix + x] = (if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
        }
        val bitmap = Bitmap.createBitmap(
            widthPix, heightPix,
            Bitmap.Config.ARGB_8888
        )
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
        return bitmap
    } catch (e: WriterException) {
        e.printStackTrace()
    }
    return null
}

fun PassengerUtils.createScreenProperties(title: String?): JSONObject {
    val properties = JSONObject()
    try {
        // The "$title" key is the analytics SDK's preset page-title property; a JSON failure is
        // silently dropped and the object is returned without it.
        properties.put("\$title", title)
    } catch (e: JSONException) {
    }
    return properties
}

fun PassengerUtils.trackScreenView(screenName: String?) {
    val properties = JSONObject()
    try {
        properties.put("\$title", screenName)
    } catch (e: JSONException) {
    }
    // Tracks the SDK's preset "$AppViewScreen" event with the title; the event is still sent if
    // putting the title failed.
    SensorsDataAPI.sharedInstance().track("\$AppViewScreen", properties)
}

fun PassengerUtils.trackResourceStateClick(
    screenName: String?, resourceStateType: String?,
    resourceStateId: String?, resourceStateName: String?, rank: Int, url: String?
) {
    passGuard()
    // Click and exposure differ only in the event name passed to trackResourceState.
    trackResourceState(
        "C_ResourceStateClick",
        screenName,
        resourceStateType,
        resourceStateId,
        resourceStateName,
        rank,
        url
    )
}

fun PassengerUtils.trackResourceStateExposure(
    screenName: String?, resourceStateType: String?,
    resourceStateId: String?, resourceStateName: String?, rank: Int, url: String?
) {
    passGuard()
    trackResourceState(
        "C_ResourceStateExposure",
        screenName,
        resourceStateType,
        resourceStateId,
        resourceStateName,
        rank,
        url
    )
}

fun PassengerUtils.trackResourceState(
    eventName: String, screenName: String?, resourceStateType: String?,
    resourceStateId: String?, resourceStateName: String?, rank: Int, url: String?
) {
    passGuard()
    val json = JSONObject()
    try {
        // A null page name removes the key from the JSON object, while the other string fields are
        // sent as "" when null; rank is sent as given.
        json.put("page_name", screenName)
        json.put("resource_state_type", StringUtils.nullToEmpty(resourceStateType))
        json.put("resource_state_id", StringUtils.nullToEmpty(resourceStateId))
        json.put("resource_state_name", StringUtils.nullToEmpty(resourceStateName))
        json.put("resource_state_rank", rank)
        json.put("resource_state_url", StringUtils.nullToEmpty(url))
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.track2(eventName, json)
}

fun PassengerUtils.trackAnnouncementClick(
    type: String, announcementId: String?,
    announcementContent: String?, announcementOrder: String?, url: String?
) {
    passGuard()
    val json = JSONObject()
    try {
        // Null arguments remove their keys from the JSON object, so absent values are omitted
        // rather than sent as empty strings; type is used as the event name.
        json.put("url", url)
        json.put("announcement_id", announcementId)
        json.put("announcement_content", announcementContent)
        json.put("announcement_order", announcementOrder)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.track2(type, json)
}

fun PassengerUtils.trackButtonClick(type: String, buttonName: String?) {
    passGuard()
    val json = JSONObject()
    try {
        // A null button name leaves the property out; type is the event name.
        json.put("button_name", buttonName)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.track2(type, json)
}

fun PassengerUtils.trackOrderCancelClick(entity: ExpressOrderDetailEntity?, cancelType: String?) {
    passGuard()
    // Null entities send nothing. The user type is fixed at "1" and the occasion at one fixed
    // escaped label; only the order id and cancel type vary.
    if (entity == null) {
        return
    }
    val json = JSONObject()
    try {
        json.put("order_id", entity.uuid)
        json.put("cancel_user_type", "1")
        json.put("trip_cancel_type", cancelType)
        json.put("cancel_occasion", "\u63a5\u8d77\u524d")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.trackEvent("C_OrderCancelButtonClick", json, true, true)
}

fun PassengerUtils.trackCompensationResult(type: String, expressEquity: ExpressEquityEntity?) {
    passGuard()
    // getCompensationItem never returns null, so a missing equity still tracks with a default
    // item.
    val info = PassengerUtils.getCompensationItem(expressEquity)
    try {
        val json = JSONObject()
        // Concatenating with "" turns a null scene into the text "null" rather than dropping the
        // key.
        json.put("paid", "" + info.getCompensationScene())
        json.put("payment", info.getCompensatedEquity())
        SensorAnalyticsAPI.instance.trackEvent(type, json, false, true)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun PassengerUtils.trackLoginPageView(loginMode: String?) {
    passGuard()
    val json = JSONObject()
    try {
        // Empty login modes are sent as ""; the experiment group is the stored A/B strategy int, 0
        // when unset.
        json.put("login_mode", if (TextUtils.isEmpty(loginMode)) "" else loginMode)
        json.put(
            "experiment_group",
            AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                .getInt("Int-new_user_ABStrategy", 0)
        )
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.track2("C_LoginPageView", json)
}

fun PassengerUtils.trackLoginResult(
    isSuccess: Boolean,
    failReason: String?,
    isRegister: Boolean,
    loginMode: String?
) {
    passGuard()
    val json = JSONObject()
    try {
        json.put("is_success", isSuccess)
        json.put("fail_reason", if (TextUtils.isEmpty(failReason)) "" else failReason)
        json.put("is_register", isRegister)
        json.put("login_mode", if (TextUtils.isEmpty(loginMode)) "" else loginMode)
        json.put(
            "experiment_group",
            AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                .getInt("Int-new_user_ABStrategy", 0)
        )

        val preferences = AppContext.getContext()
            .getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        val tempTimeDiff = preferences.getLong("Long-TEMP_TIME_DIFF", 0)
        // Seconds elapsed since the stored timestamp, made positive with abs: a value stored
        // 10,000 ms ago gives 10. A stored value of 0 or less sends -1.
        json.put(
            "time_diff",
            if (tempTimeDiff <= 0) -1L else Math.abs((System.currentTimeMillis() - tempTimeDiff) / 1000L)
        )

        // The track call sits inside the catch-all try, so any failure while building the
        // properties skips the event entirely.
        SensorAnalyticsAPI.instance.trackWithLocation("C_LoginResult", json, false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun PassengerUtils.getMemberIconRes(gradeMember: Int): Int {
    // Grades 1 to 6 map to increasing member tiers and grade 100 reuses the grade 6 icon; every
    // other grade falls back to the common icon.
    var pic: Int = com.briletia.componentbusiness.R.drawable.icon_member_common
    if (1 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_common
    } else if (2 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_silver
    } else if (3 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_gold
    } else if (4 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_platinum
    } else if (5 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_blackgold
    } else if (6 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_diamond
    } else if (100 == gradeMember) {
        pic = com.briletia.componentbusiness.R.drawable.icon_member_diamond
    }
    return pic
}

fun PassengerUtils.trackDepartureSet(entity: DepartureSetEntity) {
    passGuard()
    val json = JSONObject()
    try {
        json.put("entrance_page_name", entity.getPageName())
        json.put("departure_longitude", entity.getLng())
        json.put("departure_latitude", entity.getLat())
        // A null set way or manual-set type is sent as ""; otherwise the enum's value field is
        // sent.
        json.put(
            "departure_set_way",
            if (entity.getWay() != null) entity.getWay()!!.value else ""
        )
        json.put(
            "departure_manual_set_type",
            if (entity.getType() != null) entity.getType()!!.value else ""
        )
        json.put("departure_name", entity.getAddress())
        // Position is stored zero-based and reported one-based, so the first search result is sent
        // as 1.
        json.put("search_result_position", entity.getPosition() + 1)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.trackWithLocation("C_DepartureSet", json, true)
}

fun PassengerUtils.trackDestinationSet(entity: DestinationSetEntity) {
    passGuard()
    val json = JSONObject()
    try {
        json.put("entrance_page_name", entity.getPageName())
        json.put("destination_longitude", entity.getLng())
        json.put("destination_latitude", entity.getLat())
        json.put(
            "destination_manual_set_type",
            if (entity.getType() != null) entity.getType()!!.value else ""
        )
        json.put("search_result_position", entity.getPosition() + 1)
        json.put("destination_name", entity.getAddress())
        // The flag and count come from the same pass point number, so the flag is true exactly
        // when the count is positive.
        json.put("is_add_halfway_point", entity.getPassPointNum() > 0)
        json.put("halfway_point_num", entity.getPassPointNum())
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    SensorAnalyticsAPI.instance.trackWithLocation("C_DestinationSet", json, true)
}

fun PassengerUtils.convertAddressToPoint(entity: AddressEntity, index: Int): RoutePoint {
    passGuard()
    // The point is built from longitude, then latitude; its name is "title, address", and a null
    // title or address appears as the text "null".
    return RoutePoint(
        entity.getLng(),
        entity.getLat(),
        entity.getAddressTitle() + ", " + entity.getAddress(),
        index
    )
}

fun PassengerUtils.callMapService(body: RouterBody?) {
    passGuard()
    // Routes the body to whatever implements the map router service interface; body may be null.
    Router.route(IMapArouterService::class.java, body)
}

fun PassengerUtils.createTextBundle(text: String?): SpanTextBuilder {
    // Wraps the text with a null second argument for further styling by SpanTextBuilder.
    return SpanTextBuilder(text, null)
}

fun PassengerUtils.getRouteWebUrl(routeUuid: String?): String {
    // The route id is appended unencoded, and a null id produces the text "null" in the URL.
    return ApiConfig.webBaseUrl + "sample-cc-webapp/#/home" + "?routeUuid=" + routeUuid
}

fun PassengerUtils.createDepartureSetEntity(
    pageName: String,
    setWay: DepartureSetWay,
    addressEntity: AddressEntity,
    sensorEntity: SensorAddressEntity?
): DepartureSetEntity {
    passGuard()
    // Copies page, coordinates, address and set way; the manual-set type and list position are
    // filled only when sensor data is given, otherwise they keep the entity's defaults.
    val entity = DepartureSetEntity()
    entity.setPageName(pageName)
    entity.setLng(addressEntity.getLng())
    entity.setLat(addressEntity.getLat())
    entity.setWay(setWay)
    entity.setAddress(addressEntity.getAddress())
    if (sensorEntity != null) {
        entity.setType(sensorEntity.getAddressSource())
        entity.setPosition(sensorEntity.getPosition())
    }
    return entity
}

fun PassengerUtils.createDestinationSetEntity(
    pageName: String,
    addressEntity: AddressEntity,
    sensorEntity: SensorAddressEntity?,
    passPointNum: Int
): DestinationSetEntity {
    passGuard()
    val entity = DestinationSetEntity()
    entity.setPageName(pageName)
    entity.setLng(addressEntity.getLng())
    entity.setLat(addressEntity.getLat())
    entity.setAddress(addressEntity.getAddress())
    // Pass point count is always copied; type and position follow the same optional sensor rule as
    // the departure builder.
    entity.setPassPointNum(passPointNum)
    if (sensorEntity != null) {
        entity.setType(sensorEntity.getAddressSource())
        entity.setPosition(sensorEntity.getPosition())
    }
    return entity
}

/**
 * Applies one "key=value" pair to info and returns the same object. Empty input, a missing "=", an
 * empty key or an empty value leaves info unchanged.
 */
fun PassengerUtils.fillPushContentField(info: PushContentInfo, info2: String?): PushContentInfo {
    passGuard()
    if (AppCommonUtils.isEmptyString(info2)) {
        return info
    }

    val split = info2!!.split("=".toRegex()).dropLastWhile { it.isEmpty() }
        .toTypedArray()
    if (split.size < 2) {
        return info
    }

    val key = split[0]
    // Only the second piece is kept, so a value containing "=" is cut: "url=a?b=c" splits into
    // three parts and stores "a?b".
    val value = split[1]
    if (AppCommonUtils.isEmptyString(key) || AppCommonUtils.isEmptyString(value)) {
        return info
    }

    when (key) {
        "passengerRoutePlanId" -> info.setPassengerRoutePlanId(value)
        "routePlanId" -> info.setRoutePlanId(value)
        "driverRoutePlanId" -> info.setDriverRoutePlanId(value)
        "matchId" -> info.setMatchId(value)
        "orderId" -> info.setOrderId(value)
        "transportType" -> info.setTransportType(AppCommonUtils.toInt(value))
        "typeTrip" -> info.setTypeTrip(AppCommonUtils.toInt(value))
        "modeType" -> info.setTypeModule(AppCommonUtils.toInt(value))
        "grade" -> info.setGrade(AppCommonUtils.toInt(value))
        "pushTime" -> info.setPushTime(value)
        "pointId" -> info.setPointId(value)
        "advanceAmount" -> info.setAdvanceAmount(AppCommonUtils.toDouble(value))
        "serviceModel" -> info.setServiceModel(AppCommonUtils.toInt(value))
        "payModel" -> info.setPayModel(AppCommonUtils.toInt(value))
        "rank" -> info.setRank(value)
        "type" -> info.setType(AppCommonUtils.toInt(value))
        "url" -> info.setUrl(value)
        "msgTitle" -> info.setMsgTitle(value)
        "msgContent" -> info.setMsgContent(value)
        "actionApproveId" -> info.setActionApproveId(value)
        "pushId" -> info.setPushId(value)
        "cityCode" -> info.setCityCode(value)
        "identityType" -> info.setIdentityType(AppCommonUtils.toInt(value))
        "applyUuid" -> info.setApplyUuid(value)
        "advanceSerial" -> info.setAdvanceSerial(value)
        "advancePaymentStatus" -> info.setAdvancePaymentStatus(AppCommonUtils.toInt(value))
        "privilegeType" -> info.setPrivilegeType(AppCommonUtils.toInt(value))
        "typeEnt" -> info.setTypeEnt(value)
        else -> {}
    }
    return info
}

fun PassengerUtils.createLimitStopMarkerView(
    limitTipStr: String?,
    titleText: SpannableString?,
    subTitle: String?,
    bubbleInfoAddress: String?
): View? {
    // Inflates the limit-stop marker layout with no parent. The countdown text and its divider are
    // shown only when limitTipStr is non-empty.
    val view = LayoutInflater.from(AppContext.getContext())
        .inflate(R.layout.view_marker_limit_stop, null)
    val timeTv = view.findViewById<TextView>(R.id.tv_time_count)
    val split = view.findViewById<View>(R.id.v_time_count_line)
    val titleTv = view.findViewById<TextView>(R.id.tv_title)
    val subTitleTv = view.findViewById<TextView>(R.id.tv_sub_title)
    val addressTv = view.findViewById<T3StrokeTextView>(R.id.tv_bubble_info_address)
    if (TextUtils.isEmpty(limitTipStr)) {
        timeTv.setVisibility(View.GONE)
        split.setVisibility(View.GONE)
    } else {
        timeTv.setVisibility(View.VISIBLE)
        split.setVisibility(View.VISIBLE)
        timeTv.setText(limitTipStr)
    }
    ViewUtils2.setTextOrEmpty(titleTv, titleText)
    ViewUtils2.setTextOrEmpty(subTitleTv, subTitle)
    // The address text gets a 3dp white stroke with black fill; the stroke width is converted from
    // dp to pixels with the application context.
    addressTv.strokeColor = AppCommonUtils.getAppColor(R.color.white)
    addressTv.strokeWidth = ScreenUtils2.dpToPixels(AppContext.getContext(), 3f)
    addressTv.setText(bubbleInfoAddress)
    addressTv.setTextColor(AppCommonUtils.getAppColor(R.color.black))
    return view
}

fun PassengerUtils.createOriginWaitView(
    originWaitTimeStr: String?,
    titleText: SpannableString?,
    subTitle: SpannableString?,
    bubbleInfoAddress: String?
): View? {
    // Inflates the origin-wait marker layout; the wait time is always set in orange, even when
    // null or empty.
    val view = LayoutInflater.from(AppContext.getContext())
        .inflate(R.layout.sctx_origin_wait_view, null)
    val waitTimeTv = view.findViewById<TextView>(R.id.wait_time_tv)
    val mainTitleTv = view.findViewById<TextView>(R.id.main_title_tv)
    val subTitleTv = view.findViewById<TextView>(R.id.sub_title_tv)
    waitTimeTv.setText(originWaitTimeStr)
    waitTimeTv.setTextColor(AppCommonUtils.getAppColor(R.color.text_orange))
    ViewUtils2.setTextOrEmpty(mainTitleTv, titleText)
    ViewUtils2.setTextOrEmpty(subTitleTv, subTitle)
    // The subtitle view is shown only when the subtitle is non-empty, after its text has been set.
    ViewUtils2.setVisible(subTitleTv, AppCommonUtils.isNotEmpty(subTitle))
    val tvBubbleInfoAddress = view.findViewById<T3StrokeTextView>(R.id.tv_bubble_info_address)
    tvBubbleInfoAddress.strokeColor = Color.WHITE
    tvBubbleInfoAddress.strokeWidth = ScreenUtils2.dpToPixels(AppContext.getContext(), 3f)
    tvBubbleInfoAddress.setText(bubbleInfoAddress)
    tvBubbleInfoAddress.setTextColor(AppCommonUtils.getAppColor(R.color.black))
    return view
}

fun PassengerUtils.getCompensationItem(expressEquity: ExpressEquityEntity?): CompensationItemInfo {
    var item = expressEquity?.compensationItemInfo
    // A missing equity or item yields a new default CompensationItemInfo that is not stored back
    // on the entity.
    if (item == null) {
        item = CompensationItemInfo()
    }
    return item
}

fun PassengerUtils.loadAnswerConfig(orderUuid: String?): AnswerConfigEntity? {
    passGuard()
    var isr: InputStream? = null
    var bos: ByteArrayOutputStream? = null
    var config = ""

    try {
        // Reads the bundled default answer config byte by byte into memory and decodes it as
        // UTF-8; any read failure leaves the text empty.
        isr = AppContext.getContext().getResources().getAssets().open("answer_config_default.json")
        bos = ByteArrayOutputStream()
        var i: Int
        while ((isr.read().also { i = it }) != -1) {
            bos.write(i)
        }
        config = String(bos.toByteArray(), Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Both streams are closed independently in finally, so a failed close of one still lets
        // the other close.
        if (isr != null) {
            try {
                isr.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (bos != null) {
            try {
                bos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    // With empty text the default-constructed entity is used; otherwise the JSON is parsed. Either
    // way the order id is stamped onto the result before returning.
    var answerConfig: AnswerConfigEntity? = AnswerConfigEntity()
    if (config.length > 0) {
        answerConfig = JsonUtils.fromJson(config, AnswerConfigEntity::class.java)
    }
    answerConfig!!.orderUuid = orderUuid
    return answerConfig
}

/** Loading skeleton builder for the given view. */
fun PassengerUtils.bindSkeleton(view: View?): SkeletonBuilder = SkeletonBuilder(view)

/** The customer-service page of an order, on the service web app. */
fun PassengerUtils.getServiceUrl(orderUuid: String?): String =
    ApiConfig.server + "t3-cc-webapp/#/customer?orderUuid=" + (orderUuid ?: "")
