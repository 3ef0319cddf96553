package app.common

import app.util2.getNetProvider
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.adapter.holder.SimpleViewHolder
import app.config.ApiConfig
import app.log.logErrorStack
import app.net.RequestDispatcher
import app.net.callback.NetCallback
import app.net.callback.NetRequest
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.briletia.chat.entity.ChatMessageEntity
import com.briletia.chat.entity.CustomMessageEntity
import com.briletia.chat.entity.T3TextMessageEntity
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.entity.DriverCarPosEntity
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.shell.activity.LaunchActivity
import com.t3.common.map.entity.T3LatLng
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import dagger.android.HasAndroidInjector
import f.j.init.AppContext
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The app's everyday helpers: resources of the application, empty checks and safe conversions,
 * list helpers, the H5 page addresses and request clients of the server, and small screen,
 * contact, image and device helpers.
 */
object AppCommonUtils {

    // ---- state shared by the web pages and their bridges ----
    @JvmField var mainHandler: Handler? = null
    @JvmField var isLocating = false
    @JvmField var isLoggedIn = false
    @JvmField var isDebugMode = false
    @JvmField var syncTitle = false
    @JvmField var enableClickEventListener = false
    @JvmField var bindDownLoadImageToShare = false
    @JvmField var bindH5ShareFriendCircle = false
    @JvmField var currentTag: String? = null
    @JvmField var cameraImageUri: Uri? = null
    @JvmField var imageUri: Uri? = null
    @JvmField var addressList: List<AddressEntity>? = null

    // ---- resources of the application ----
    @JvmStatic fun getContext(): Context = AppContext.get()

    @JvmStatic fun getAppColor(colorRes: Int): Int = ContextCompat.getColor(getContext(), colorRes)
    @JvmStatic fun getColor(colorRes: Int): Int = getAppColor(colorRes)
    @JvmStatic fun getColor(context: Context?, colorRes: Int): Int = ContextCompat.getColor(context ?: getContext(), colorRes)

    @JvmStatic fun getStringRes(stringRes: Int): String = getContext().getString(stringRes)
    @JvmStatic fun getString(stringRes: Int, vararg args: Any?): String = getStringFormat(stringRes, *args)
    @JvmStatic fun getStringFormat(stringRes: Int, vararg args: Any?): String = getContext().getString(stringRes, *args)
    @JvmStatic fun getStringFromContext(context: Context?, stringRes: Int): String = (context ?: getContext()).getString(stringRes)

    @JvmStatic fun getDrawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(getContext(), drawableRes)

    /** A dimension resource in whole pixels. */
    @JvmStatic fun getDimension(dimenRes: Int): Int = getContext().resources.getDimension(dimenRes).toInt()
    @JvmStatic fun getDimensionPixelSize(dimenRes: Int): Int = getContext().resources.getDimensionPixelSize(dimenRes)
    @JvmStatic fun getDimensionSize(context: Context?, dimenRes: Int): Int = (context ?: getContext()).resources.getDimensionPixelSize(dimenRes)
    /** A dimension resource in pixels, unrounded. */
    @JvmStatic fun dp2pxF(dimenRes: Int): Float = getContext().resources.getDimension(dimenRes)

    // ---- screen, by the application's display metrics ----
    @JvmStatic fun dpToPx(dp: Number): Int = ScreenUtils2.dp2px(null, dp)
    @JvmStatic fun px2dp(px: Number): Float = ScreenUtils2.px2dp(null, px)
    @JvmStatic fun spToPx(context: Context?, sp: Number): Int = (ScreenUtils2.spToPx(context, sp) + 0.5f).toInt()
    @JvmStatic fun getStatusBarHeight(context: Context?): Int = ScreenUtils2.getStatusBarHeight(context)

    /** Dark status bar icons for a light page. */
    @JvmStatic fun setStatusBarLight(activity: Activity?) {
        if (activity != null) ScreenUtils2.setStatusBar(activity, true, true)
    }

    /** Back to light status bar icons. */
    @JvmStatic fun resetStatusBar(activity: Activity?) {
        if (activity != null) ScreenUtils2.setStatusBar(activity, false, true)
    }

    /** Brightness of the top window from 0 to 1; a negative value follows the system setting. */
    @JvmStatic fun setBrightness(brightness: Double) {
        val window = ActivityStack.getTopActivity()?.window ?: return
        val params = window.attributes
        params.screenBrightness = brightness.toFloat()
        window.attributes = params
    }

    /** True when the device shows no navigation bar (gesture navigation or hidden keys). */
    @JvmStatic fun isNavigationBarHidden(context: Context?): Boolean {
        val activity = context as? Activity ?: return true
        val real = ScreenUtils2.getRealScreenSize(activity)[1]
        return real - ScreenUtils2.getScreenHeight(activity) <= ScreenUtils2.getStatusBarHeight(activity)
    }

    // ---- empty checks: null counts as empty ----
    @JvmStatic fun isEmptyString(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isNotEmptyString(text: CharSequence?): Boolean = !isEmptyString(text)
    @JvmStatic fun isEmptyText(text: CharSequence?): Boolean = isEmptyString(text)
    @JvmStatic fun ktStringIsNull(text: CharSequence?): Boolean = isEmptyString(text)
    @JvmStatic fun isEmptyCollection(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
    @JvmStatic fun isNotEmptyCollection(collection: Collection<*>?): Boolean = !isEmptyCollection(collection)
    @JvmStatic fun isEmptyList(list: Collection<*>?): Boolean = isEmptyCollection(list)
    @JvmStatic fun isEmptyMap(map: Map<*, *>?): Boolean = map.isNullOrEmpty()
    @JvmStatic fun isNotEmptyMap(map: Map<*, *>?): Boolean = !isEmptyMap(map)
    @JvmStatic fun isEmptyArray(array: Array<*>?): Boolean = array == null || array.isEmpty()
    @JvmStatic fun isNotEmptyArray(array: Array<*>?): Boolean = !isEmptyArray(array)
    /** Null, or an empty text, collection, map, array or SparseArray. */
    @JvmStatic fun isEmptyObject(value: Any?): Boolean = isEmpty(value) || value is android.util.SparseArray<*> && value.size() == 0
    @JvmStatic fun isNotEmptyObject(value: Any?): Boolean = !isEmptyObject(value)

    /** Null, or an empty text, collection, map or array. */
    @JvmStatic fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }
    @JvmStatic fun isNotEmpty(value: Any?): Boolean = !isEmpty(value)

    // ---- safe conversions: null or unparsable gives 0, false or "" ----
    @JvmStatic fun toInt(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        null -> 0
        else -> value.toString().trim().toDoubleOrNull()?.toInt() ?: 0
    }
    @JvmStatic fun toLong(value: Any?): Long = when (value) {
        is Number -> value.toLong()
        null -> 0L
        else -> value.toString().trim().toDoubleOrNull()?.toLong() ?: 0L
    }
    @JvmStatic fun toDouble(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        null -> 0.0
        else -> value.toString().trim().toDoubleOrNull() ?: 0.0
    }
    @JvmStatic fun parseDouble(value: Any?): Double = toDouble(value)
    @JvmStatic fun parseLong(value: Any?): Long = toLong(value)

    /** true, "true" or a number other than 0. */
    @JvmStatic fun toBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        null -> false
        else -> value.toString().trim().let { it.equals("true", true) || (it.toDoubleOrNull() ?: 0.0) != 0.0 }
    }

    @JvmStatic fun toStringOrEmpty(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun toNonNullString(value: Any?): String = toStringOrEmpty(value)
    @JvmStatic fun getNonNullString(value: Any?): String = toStringOrEmpty(value)
    @JvmStatic fun nonNull(value: Any?): String = toStringOrEmpty(value)
    @JvmStatic fun toStringValue(value: Any?): String = value.toString()

    /** A whole number without decimals, others with theirs: 2.0 gives "2", 2.5 gives "2.5". */
    @JvmStatic fun formatNumber(number: Number?): String {
        val d = number?.toDouble() ?: return ""
        return if (d == Math.floor(d)) d.toLong().toString() else d.toString()
    }

    /** Metres below 1 km ("850m"), else kilometres with one decimal ("1.2km"). */
    @JvmStatic fun formatDistance(metres: Number?): String {
        val d = metres?.toDouble() ?: 0.0
        return if (d < 1000) "${d.toInt()}m" else String.format(Locale.CHINA, "%.1fkm", d / 1000)
    }

    /** A message time in seconds: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    @JvmStatic fun formatRelativeTime(seconds: Long): String {
        val time = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        val now = Calendar.getInstance()
        val pattern = when {
            time.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
            time.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) -> "MM-dd HH:mm"
            else -> "HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(seconds * 1000))
    }

    @JvmStatic fun buildStringPair(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    @JvmStatic fun <T> castTo(value: Any?, clazz: Class<T>?): T? = if (clazz != null && clazz.isInstance(value)) clazz.cast(value) else null

    /** The nearest fragment of that class among the given fragment and its parents. */
    @JvmStatic fun <T> findParentFragment(fragment: Fragment?, clazz: Class<T>): T? {
        var current = fragment
        while (current != null) {
            if (clazz.isInstance(current)) return clazz.cast(current)
            current = current.parentFragment
        }
        return null
    }

    // ---- lists: a null list acts as an empty one ----
    @JvmStatic fun <T> sizeOrZero(list: Collection<T>?): Int = list?.size ?: 0
    @JvmStatic fun <T> sizeOf(list: Collection<T>?): Int = sizeOrZero(list)
    @JvmStatic fun <T> getItemOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    /** Items from..to, both bounds kept inside the list. */
    @JvmStatic fun <T> subListSafe(list: List<T>?, from: Int, to: Int): List<T> {
        if (list == null) return ArrayList()
        val end = to.coerceIn(0, list.size)
        return ArrayList(list.subList(from.coerceIn(0, end), end))
    }

    @JvmStatic fun <T> addAllSafe(target: MutableCollection<T>?, items: Collection<T>?) {
        if (target != null && items != null) target.addAll(items)
    }
    @JvmStatic fun clearList(list: MutableCollection<*>?) {
        list?.clear()
    }
    @JvmStatic fun <T> removeAllOccurrences(list: MutableList<T>?, item: T) {
        list?.removeAll { it == item }
    }
    @JvmStatic fun <T> asListOrEmpty(vararg items: T): MutableList<T> = items.toMutableList()

    // ---- addresses ----
    /** Titles that name no place (empty) are filtered. */
    @JvmStatic fun isFilteredAddress(title: String?): Boolean = title.isNullOrBlank()

    /** Drops the addresses whose title is filtered, in place. */
    @JvmStatic fun filterAddresses(list: List<AddressEntity>?) {
        (list as? MutableList<AddressEntity>)?.removeAll { isFilteredAddress(it.addressTitle) }
    }

    /** Keeps the first of the addresses with the same title and address, in place. */
    @JvmStatic fun removeDuplicates(list: List<AddressEntity>?) {
        val seen = HashSet<String>()
        (list as? MutableList<AddressEntity>)?.removeAll { !seen.add("${it.addressTitle}|${it.address}") }
    }

    /** Straight-line distance in metres; 0 when either point is missing. */
    @JvmStatic fun calculateDistance(from: T3LatLng?, to: T3LatLng?): Float {
        if (from == null || to == null) return 0f
        return AMapUtils.calculateLineDistance(LatLng(from.lat, from.lng), LatLng(to.lat, to.lng))
    }

    /** The same distance in whole metres. */
    @JvmStatic fun distanceBetween(from: T3LatLng?, to: T3LatLng?): Int = calculateDistance(from, to).toInt()

    /** The order's origin, pass points and destination as map locations. */
    @JvmStatic fun buildRouteLocations(order: OrderEntity?): Array<LocationVO> {
        if (order == null) return arrayOf()
        val passes = order.passingPoints.orEmpty().map { LocationVO(T3LatLng(it.lat, it.lon), it.address, LocationVO.LocationVOType.PASSBY) }
        return arrayOf(LocationVO(T3LatLng(order.originLat, order.originLng), order.originAddress, LocationVO.LocationVOType.ORIGIN)) +
            passes + LocationVO(T3LatLng(order.destLat, order.destLng), order.destAddress, LocationVO.LocationVOType.DEST)
    }

    /** Whether the map shows the route line: only for an order that has a destination. */
    @JvmStatic fun needShowRoute(order: OrderEntity?): Boolean = order != null && (order.destLat != 0.0 || order.destLng != 0.0)

    /** The driver's reported track as map points, oldest first; null without a track. */
    @JvmStatic fun getTrackPoints(result: DriverCarPosEntity?): MutableList<T3LatLng>? =
        result?.track?.tracks?.map { T3LatLng(it.latitude, it.longitude) }?.toMutableList()

    /** A response counts when one arrived. */
    @JvmStatic fun isValidResponse(response: Any?): Boolean = response != null

    // ---- H5 pages of the server ----
    @JvmStatic fun getWebBaseUrl(): String = ApiConfig.webBaseUrl
    @JvmStatic fun getPassengerH5Url(): String = ApiConfig.server + "t3-passenger/#/"
    @JvmStatic fun getMemberWebUrl(): String = ApiConfig.server + "t3-member/#/"
    /** Rules and agreements pages, e.g. getLawUrl() + "taxiRuleList". */
    @JvmStatic fun getLawUrl(): String = getPassengerH5Url()
    @JvmStatic fun lawUrl(): String = getLawUrl()
    @JvmStatic fun getH5BaseUrl(): String = getLawUrl()
    @JvmStatic fun getFamilyInfoUrl(): String = getPassengerH5Url() + "familyInfo"
    @JvmStatic fun getMapUrl(): String = getPassengerH5Url() + "map"
    @JvmStatic fun getMenuUrl(): String = getPassengerH5Url() + "menu"

    /** Whether the address is on the app's own server. */
    @JvmStatic fun isTrustedHost(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val serverHost = Uri.parse(ApiConfig.server).host ?: return false
        return host == serverHost || host.endsWith(".$serverHost")
    }

    // ---- request clients of the server, each for one API root ----
    @JvmStatic fun getNetService(): RequestDispatcher = NetRequestHandler.getProvider(null)
    @JvmStatic fun getInstance(): RequestDispatcher = getNetService()
    @JvmStatic fun getNetHandler(): RequestDispatcher = getNetService()
    @JvmStatic fun getNetClient(): RequestDispatcher = getNetService()
    @JvmStatic fun getApiService(): RequestDispatcher = getNetService()
    @JvmStatic fun apiService(): RequestDispatcher = getNetService()
    @JvmStatic fun getTimerManager(): RequestDispatcher = getNetService()
    @JvmStatic fun getMessageApi(): RequestDispatcher = getNetService()
    @JvmStatic fun getIntegralRequestHandler(): RequestDispatcher = getNetService()
    @JvmStatic fun getRouteNetClient(): RequestDispatcher = getNetService()
    @JvmStatic fun getAutoOrderNetClient(): RequestDispatcher = getNetService()
    @JvmStatic fun getCabinNetClient(): RequestDispatcher = getNetService()
    @JvmStatic fun getPassengerApi(): RequestDispatcher = NetRequestHandler.getProvider(ApiConfig.server + "passenger-app-api/api/")
    @get:JvmName("passengerApiProperty") val passengerApi: RequestDispatcher get() = getPassengerApi()
    @JvmStatic fun getTripApi(): RequestDispatcher = NetRequestHandler.getProvider(ApiConfig.server + "solution-trip-general/api/")
    @JvmStatic val webAppApi: RequestDispatcher get() = NetRequestHandler.getProvider(ApiConfig.server + "t3-cc-webapp-api/api/")
    // The enterprise client is registered on first use by PassengerUtils.getNetProvider().
    @JvmStatic fun getEnterpriseApi(): RequestDispatcher = app.util2.PassengerUtils.getNetProvider()!!
    @JvmStatic fun getMemberApi(): RequestDispatcher = NetRequestHandler.getProvider(ApiConfig.server + "member-app-api/api/")
    @JvmStatic fun getOpenApiRequestHandler(): RequestDispatcher = NetRequestHandler.getProvider(ApiConfig.server + "open-app-api/api/")

    // ---- request lifecycle ----
    private val runningRequests = HashMap<String, Any>()

    /** Registers the callback's request under its id until onRequestFinish. */
    @JvmStatic fun onRequestStart(callback: Any, requestId: String) {
        synchronized(runningRequests) { runningRequests[requestId] = callback }
    }

    @JvmStatic fun onRequestFinish(callback: Any, requestId: String) {
        synchronized(runningRequests) { runningRequests.remove(requestId) }
    }

    /** Hands a failed response to the callback: its code and message. */
    @JvmStatic fun <T> notifyError(fields: NetRequest, callback: NetCallback<T>, requestId: String, code: Int, message: String, contentType: String, reference: Any?) {
        callback.onError(requestId, code, message)
    }

    /** Hands a successful response to the callback: code, data and message. */
    @JvmStatic fun <T> notifySuccess(fields: NetRequest, callback: NetCallback<T>, requestId: String, code: Int, data: T?, message: String, baseUrl: String, reference: Any?) {
        callback.onSuccess(requestId, code, data, message)
    }

    /** Errors that no caller handled are logged. */
    @JvmStatic fun handleRequestError(throwable: Throwable) {
        logErrorStack("request", throwable)
    }

    /** Shows the toast built by the caller. */
    @JvmStatic fun showToast(toast: Toast?) {
        toast?.show()
    }

    // ---- pages and screens ----
    /** Opens the app's web page for an http(s) link, else the link with whatever app or page handles it. */
    @JvmStatic fun openDeepLink(context: Context?, url: String?) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", url)
        }
        val ctx = context ?: getContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return))
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            logErrorStack("openDeepLink", e)
        }
    }

    /** Opens the wallet; amount is the balance last shown, -1 when unknown. */
    @JvmStatic fun openWallet(amount: Double) {
        ARouter.getInstance().build("/wallet/home").withDouble("amount", amount).navigation()
    }

    @JvmStatic fun addFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        activity.supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }

    /** The page slides in from the side. */
    @JvmStatic fun makeSlideOptions(context: Context?): ActivityOptionsCompat =
        ActivityOptionsCompat.makeCustomAnimation(context ?: getContext(), android.R.anim.slide_in_left, android.R.anim.slide_out_right)

    /** Finishes the activity, or the activity of the fragment. */
    @JvmStatic fun finishActivity(target: Any?) {
        when (target) {
            is Activity -> target.finish()
            is Fragment -> target.activity?.finish()
        }
    }

    @JvmStatic fun addTextWatcher(editText: EditText?, watcher: TextWatcher) {
        editText?.addTextChangedListener(watcher)
    }

    /** Gives the object its members from the app's dependency graph. */
    @JvmStatic fun injectMembers(target: Any) {
        (AppContext.getApplication() as HasAndroidInjector).androidInjector().inject(target)
    }

    // ---- contacts: the picker answers with request code 1 ----
    @JvmStatic fun pickContact(activity: Activity) {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1)
    }

    /** Name and number of the picked contact, or null. */
    @JvmStatic fun readContact(context: Context?, uri: Uri?): Array<String>? {
        if (context == null || uri == null) return null
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        context.contentResolver.query(uri, projection, null, null, null)?.use {
            if (it.moveToFirst()) return arrayOf(it.getString(0) ?: "", it.getString(1) ?: "")
        }
        return null
    }

    /** File path of a content or file address, or null. */
    @JvmStatic fun getFilePathFromUri(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (context == null || uri == null) return null
        if ("file" == uri.scheme) return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), selection, selectionArgs, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }

    // ---- images ----
    @JvmStatic fun loadImage(context: Context, url: String?, placeholder: Int, error: Int, imageView: ImageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView)
    }

    @JvmStatic fun loadImageDefault(context: Context, url: String?, imageView: View?) {
        if (imageView is ImageView) Glide.with(context).load(url).into(imageView)
    }

    // ---- chat ----
    /** The chat entity of an IM message: custom ones have their own, text ones the text entity's summary. */
    @JvmStatic fun convertMessage(message: TIMMessage?): ChatMessageEntity? {
        val element = message?.getElement(0) ?: return null
        return when (element.type.ordinal) {
            4 -> CustomMessageEntity(message)
            1, 7 -> object : ChatMessageEntity() {
                override fun getSummary(): String = T3TextMessageEntity(message).summary
                override fun showMessage(holder: SimpleViewHolder, position: Int, context: Context) {}
            }.apply { setMessage(message) }
            else -> null
        }
    }
    @JvmStatic fun toChatEntity(message: TIMMessage?): ChatMessageEntity? = convertMessage(message)

    /** IM is set up with the other SDKs on start; this sets it up when that has not happened. */
    @JvmStatic fun initIMSDK(context: Context) {
        if (!TIMManager.getInstance().isInited) LaunchActivity.initSdk()
    }

    // ---- device ----
    @JvmStatic fun isHuaweiDevice(): Boolean = android.os.Build.MANUFACTURER.equals("HUAWEI", true)
    @JvmStatic fun isOppoDevice(): Boolean = android.os.Build.MANUFACTURER.equals("OPPO", true)

    /** A system property such as "ro.vivo.os.version", or "" when unset. */
    @JvmStatic fun getSystemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as? String ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic fun isWxInstalled(): Boolean = try {
        getContext().packageManager.getPackageInfo("com.tencent.mm", 0) != null
    } catch (e: Exception) {
        false
    }

    @JvmStatic fun hasLocationPermission(context: Context?): Boolean {
        val ctx = context ?: getContext()
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    // ---- encoding ----
    /** Lower-case hex MD5 of the UTF-8 text. */
    @JvmStatic fun md5(text: String?): String = bytesToHex(MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray()))

    @JvmStatic fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02x", it) }

    @JvmStatic fun hexToBytes(hex: String?): ByteArray {
        val s = hex ?: return ByteArray(0)
        return ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /** Decrypts Base64 AES (ECB, PKCS5 padding) with the 16-character key; "" on failure. */
    @JvmStatic fun aesDecrypt(data: String?, key: String): String = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
    } catch (e: Exception) {
        ""
    }

    /** Encrypts the text with AES (ECB, PKCS5 padding) under the 16-character key, as Base64 on one line. */
    @JvmStatic fun aesEncrypt(data: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    @JvmStatic fun gzipCompress(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(text.toByteArray()) }
        return out.toByteArray()
    }
}
